/*
 * The dialog is built once in the constructor. showDialog reopens it and clears only the old text,
 * so mColor carries over between showings. The font grid's adapter is handed the EditText itself.
 * Colour picks, from the grid or the custom picker, arrive through OnItemColorClick, which updates
 * mColor and the preview together. On OK, textToBitmap reads the EditText's typeface and mColor,
 * and the callback receives the result.
 */
package com.selravik.beauty.grid.frame.collage.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.adapter.ColorAdapter;
import com.selravik.beauty.grid.frame.collage.ui.adapter.FontAdapter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.IBitmap;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * Asks for a text, a font (assets/fonts) and a colour, then hands a bitmap of the text to the
 * IBitmap callback. An empty text adds nothing.
 */
public class DialogInputText extends Dialog implements ColorAdapter.OnItemColor, View.OnClickListener {

    /**
     * Text height in dp. For example, 48 dp becomes 144 px at display density 3.
     */
    private static final float TEXT_SIZE_DP = 48;

    private final IBitmap mIBitmap;
    private final EditText edtText;
    /**
     * Starts black to match the EditText colour the constructor sets.
     */
    private int mColor = Color.BLACK;

    public DialogInputText(Context context, IBitmap iBitmap) {
        super(context);
        mIBitmap = iBitmap;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        edtText = (EditText) findViewById(R.id.edtInputText);
        edtText.setTextColor(mColor);
        ((GridView) findViewById(R.id.gridFont)).setAdapter(new FontAdapter(context, edtText));
        int sizeColor = context.getResources().getDimensionPixelSize(R.dimen.size_item_color_input_text);
        ((GridView) findViewById(R.id.gridColor)).setAdapter(new ColorAdapter(context, sizeColor, sizeColor, this));
        findViewById(R.id.btnInputTextOk).setOnClickListener(this);
        findViewById(R.id.btnInputTextCancel).setOnClickListener(this);
    }

    public void showDialog() {
        edtText.setText("");
        show();
    }

    @Override
    public void OnItemColorClick(int color) {
        mColor = color;
        edtText.setTextColor(color);
    }

    @Override
    public void OnItemColorCustomClick() {
        // Opens on the current colour. With the alpha slider, a translucent colour can be picked,
        // and the ARGB_8888 bitmap keeps it.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), mColor);
        colorPickerDialog.setAlphaSliderVisible(true);
        colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Routed through OnItemColorClick so that a custom colour updates mColor and the
                // preview exactly as a grid pick does.
                OnItemColorClick(color);
            }
        });
        colorPickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        String text = edtText.getText().toString();
        // Whitespace-only text counts as empty. The untrimmed text is what gets drawn, so
        // surrounding spaces widen the bitmap.
        if (v.getId() == R.id.btnInputTextOk && text.trim().length() != 0) {
            mIBitmap.onCompleted(textToBitmap(text));
        }
    }

    /**
     * Draws the text with the chosen typeface and colour on a bitmap sized to the text.
     */
    private Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(edtText.getTypeface());
        paint.setColor(mColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP,
                getContext().getResources().getDisplayMetrics()));
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Each side gets padding of an eighth of the text size. For example, 144 px text gives 18
        // px, so the width is the measured width rounded up plus 36.
        int padding = (int) (paint.getTextSize() / 8);
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        // The height spans the font's top-to-bottom metrics and is kept at least 1, because
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, fm.bottom - fm.top), Bitmap.Config.ARGB_8888);
        // fm.top is negative, so putting the baseline at -fm.top brings the tallest glyph extent
        // to the bitmap's top edge.
        new Canvas(bitmap).drawText(text, padding, -fm.top, paint);
        return bitmap;
    }
}
