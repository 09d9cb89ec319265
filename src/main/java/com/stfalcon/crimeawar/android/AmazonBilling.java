package com.stfalcon.crimeawar.android;

import android.content.Intent;

import com.stfalcon.crimeawar.utils.ResultCallback;

// In-app billing is not available on the Amazon build; every operation is a no-op.
public class AmazonBilling extends AndroidBilling {

	@Override
	public void buyStuff(String id) {
	}

	@Override
	public void buyStuff(String id, ResultCallback callback) {
	}

	@Override
	public void checkSkus() {
	}

	@Override
	public void init() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false reports that no billing request was handled here, so the caller keeps
		// dispatching the activity result.
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
