/*
 * Builds a themed dialog from string resource ids. The Builder's setters only record ids and
 * listeners and return the Builder for chaining. create() then sets dialog_normal_layout as the
 * content view, writes the recorded title and message, and wires both buttons. Each button click
 * is forwarded to its listener with the dialog and the matching DialogInterface constant, the way
 * a stock AlertDialog reports which button was pressed.
 */
package com.drarivio.zshlw.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.drarivio.zshlw.R;

/*自定义对话框: layout dialog_normal_layout with a title, a message and two buttons*/
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * Title, message and button texts are held as resource ids and passed to
		 * TextView.setText(int) in create().
		 */
		private int title;
		private int message;
		private int positiveButtonText;
		private int negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.dialog_normal_layout);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			bindButton(dialog, R.id.positiveButton, positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * Looks the button up as a TextView, so any TextView subclass in the layout works. The
		 * anonymous listener captures dialog and which. It does not dismiss the dialog itself,
		 * which leaves that to the caller's listener.
		 */
		private void bindButton(final CustomDialog dialog, int id, int text,
				final DialogInterface.OnClickListener listener, final int which) {
			TextView button = dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
