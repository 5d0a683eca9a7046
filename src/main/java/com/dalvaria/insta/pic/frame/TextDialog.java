/*
 * Form activity for a text sticker: the colour button opens a picker, and the OK button packs the
 * fields into a result and finishes.
 */
package com.dalvaria.insta.pic.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Asks for a text sticker: its words, colour and font. OK answers MainActivity with the extras
 * "text", "textTypeface" (a font's asset path) and "textColor"; back leaves without a result.
 */
public class TextDialog extends Activity implements View.OnClickListener {

	/**
	 * Package-private, so other classes of this package can change it; it stays black until they
	 * do.
	 */
	int color = Color.BLACK;
	EditText editText;
	Button colorButton;
	private RadioGroup fonts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_dialog);
		editText = (EditText) findViewById(R.id.editText);
		colorButton = (Button) findViewById(R.id.colorButton);
		fonts = (RadioGroup) findViewById(R.id.fonts);
		colorButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the colour button and OK have this listener, so any other click counts as OK.
		if (v == colorButton) {
			new AmbilWarnaDialog(this, color, new ColorPickerListener(this)).show();
		} else {
			// each font's radio button carries its asset path as its tag
			Intent result = new Intent();
			result.putExtra("text", editText.getText().toString());
			// Needs a checked radio button: with none, the id is -1 and findViewById returns null.
			result.putExtra("textTypeface", (String) findViewById(fonts.getCheckedRadioButtonId()).getTag());
			result.putExtra("textColor", color);
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
