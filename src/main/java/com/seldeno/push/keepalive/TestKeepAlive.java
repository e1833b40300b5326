/*
 * Activity whose onCreate only calls the superclass; it holds a click listener created with this
 * activity as argument.
 */
package com.seldeno.push.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class TestKeepAlive extends Activity {

	private final View.OnClickListener clickListener = new KeepAliveClickListener(
			TestKeepAlive.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
