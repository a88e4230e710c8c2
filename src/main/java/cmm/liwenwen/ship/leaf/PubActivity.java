package cmm.liwenwen.ship.leaf;

import android.app.Activity;
import android.os.Bundle;

import cmm.config.Var;

/**
 * Base activity that records each created instance in the global Var.appContent list, until it is
 * destroyed.
 */
public class PubActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVarappContent();
	}

	@Override
	protected void onDestroy() {
		Var.appContent.remove(this);
		super.onDestroy();
	}

	public void initVarappContent() {
		boolean ifexits = false;

		// Walks the whole list and skips null entries; an instance already in the list is not
		// added again.
		for (int i = 0; i < Var.appContent.size(); i++) {
			if (Var.appContent.get(i) != null) {
				if (Var.appContent.get(i).equals(this)) {
					ifexits = true;
				}

			}
		}

		if (!ifexits) {
			Var.appContent.add(this);
		}

	}

}
