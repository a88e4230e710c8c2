/*
 * Shows a full-screen dialog holding the shared image Var.imgAdPic plus a close button. When exits
 * is true, closing, dismissing or clicking finishes every activity in Var.appContent and clears
 * the shared ad state. initDialog builds the dialog only if setFullPageImg finds both the image
 * and Var.showfullad set; otherwise it exits at once when exits is true. The constructor builds
 * the dialog immediately, so the image and flags must be ready before it runs.
 */
package cmm.ani.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cmm.liwenwen.ship.leaf.R;
import cmm.config.Var;

public class FullPageAd {
	private Dialog dialog;
	private Context context;
	private boolean exits;

	public FullPageAd(Context context, boolean exits) {
		this.setContext(context);
		this.exits = exits;
		initDialog();
	}

	public void initDialog() {
		RelativeLayout relativelinearLayout = new RelativeLayout(getContext());
		boolean showdialog = setFullPageImg(relativelinearLayout, getContext());
		if (showdialog) {
			dialog = new Dialog(getContext(), R.xml.fulldialog);
			Window wdw = dialog.getWindow();
			WindowManager.LayoutParams lay = wdw.getAttributes();
			setParams(lay);
			ImageButton imgclose = new ImageButton(getContext());
			imgclose.setBackgroundResource(R.drawable.close);
			imgclose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dismiss also triggers the OnDismissListener below, so with exits true
					// exitClient runs from both listeners.
					dialog.dismiss();
					if (isExits()) {
						exitClient(context);
					}
				}
			});
			relativelinearLayout.addView(imgclose);
			dialog.setContentView(relativelinearLayout);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (isExits()) {
						exitClient(context);
					}
				}
			});
			if (Var.showfullad != null)
				dialog.show();
		} else {
			if (isExits()) {
				exitClient(context);
			}
		}
	}

	public boolean setFullPageImg(RelativeLayout relativelinearLayout,
			Context context) {
		boolean showdialog = false;
		if (Var.imgAdPic != null && Var.showfullad != null) {
			Var.imgAdPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a click URL the tap neither opens a browser nor dismisses the
					// dialog, but it still exits when exits is true.
					if (Var.parammap.get("fulladclickurl") != null) {
						Uri uri = Uri.parse(Var.parammap
								.get("fulladclickurl"));
						android.content.Intent it = new Intent(
								Intent.ACTION_VIEW, uri);
						context.startActivity(it);
						dialog.dismiss();
					}
					if (isExits()) {
						exitClient(context);
					}
				}
			});
			// The same shared ImageView goes into every new layout; an Android view can have only
			// one parent, so it must not still be attached elsewhere.
			relativelinearLayout.addView(Var.imgAdPic);
			showdialog = true;
		}
		return showdialog;
	}

	private void setParams(WindowManager.LayoutParams lay) { //设置dialog彻底全屏
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		Rect rect = new Rect();
		View view = ((Activity) getContext()).getWindow().getDecorView(); 
		view.getWindowVisibleDisplayFrame(rect);

		// Sizes the window to the whole display in pixels; getContext must be an Activity, or the
		// casts above throw ClassCastException.
		lay.height = dm.heightPixels; 
		lay.width = dm.widthPixels;
	}

	public static void exitClient(Context context) {
		// Each non-null activity is finished. The shared ad fields are then nulled, so a later
		// FullPageAd finds no image and skips the dialog.
		for (int i = 0; i < Var.appContent.size(); i++) {
			if (Var.appContent.get(i) != null)
				Var.appContent.get(i).finish();
		}
		Var.ad = null;
		Var.AD_Code = null;
		Var.showfullad = null;
		Var.imgAdPic = null;
		Var.bannerbitmap = null;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isExits() {
		return exits;
	}

	public void setExits(boolean exits) {
		this.exits = exits;
	}
}
