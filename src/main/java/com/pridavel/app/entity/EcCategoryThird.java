package com.pridavel.app.entity;

import java.io.Serializable;

public class EcCategoryThird implements Serializable {
	/**
	 * Fixed id, so compatible field changes keep earlier serialized instances readable.
	 */
	private static final long serialVersionUID = 8913634653622459660L;

}
