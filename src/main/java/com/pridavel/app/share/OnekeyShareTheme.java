package com.pridavel.app.share;

/**
 * Share screen themes; CLASSIC and SKYBLUE are the only choices.
 */
public enum OnekeyShareTheme {
	CLASSIC,

	SKYBLUE
}
