// Plain stand-in for the AMap input-tips service (a server): answers, on the main thread with code 1000, the places of the stand-in's place data in the query's city that match its keyword.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Tip> tips = new ArrayList<Tip>();
				for (Places.Place place : Places.all()) {
					if (Places.inCity(place, query.city) && Places.matches(place, query.keyword)) {
						tips.add(new Tip(place));
					}
				}
				listener.onGetInputtips(tips, 1000);
			}
		});
	}
}
