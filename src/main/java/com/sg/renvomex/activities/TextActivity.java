/*
 * Screen where the user types text, styles it and returns it as a bitmap. Text is typed into
 * edtText and shown in tvText; the two views swap visibility, and every style change (size,
 * spacing, opacity, shadow, color, font, texture) is applied to both so the look stays the same
 * after a swap. The style seek bars, font list and texture list sit in three panels, and the tab
 * clicks show one panel at a time. Next copies the text into tvText, waits one second, captures
 * tvText into the static textBitmap and finishes with RESULT_OK.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.FontAdapter;
import com.sg.renvomex.adapter.TextureAdapter;
import com.sg.renvomex.datalayers.model.FontModel;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.OptionSelectListener;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.FontResources;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class TextActivity extends ConsentAdActivity implements OptionSelectListener {
    @BindView(R.id.edtText)
    AppCompatEditText edtText;
    @BindView(R.id.tvText)
    AppCompatTextView tvText;
    @BindView(R.id.tvStyle)
    AppCompatTextView tvStyle;
    @BindView(R.id.rlStyle)
    RelativeLayout rlStyle;
    @BindView(R.id.tvFont)
    AppCompatTextView tvFont;
    @BindView(R.id.rlFont)
    RelativeLayout rlFont;
    @BindView(R.id.tvTexture)
    AppCompatTextView tvTexture;
    @BindView(R.id.rlTexture)
    RelativeLayout rlTexture;
    @BindView(R.id.sbTextSize)
    SeekBar sbTextSize;
    @BindView(R.id.tvSpacing)
    AppCompatTextView tvSpacing;
    @BindView(R.id.sbTextSpacing)
    SeekBar sbTextSpacing;
    @BindView(R.id.sbOpacity)
    SeekBar sbOpacity;
    @BindView(R.id.sbShadow)
    SeekBar sbShadow;
    @BindView(R.id.clStyle)
    ConstraintLayout clStyle;
    @BindView(R.id.rvFonts)
    CustomRecyclerView rvFonts;
    @BindView(R.id.rvTexture)
    CustomRecyclerView rvTexture;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    /**
     * Current solid text color; it seeds the color picker and is replaced by each color picked
     * with OK.
     */
    int textColor;
    /**
     * Size from the size seek bar, stored on each change of 5 or more and applied to both views
     * only when a drag ends.
     */
    int textSize;
    /**
     * Radius from the shadow seek bar; applyTextColor reuses it so a new color keeps the same
     * shadow size.
     */
    int shadowRadius;
    TextureAdapter textureAdapter;
    /**
     * Capture of tvText taken when Next is pressed; being static, it stays reachable after
     * finish() ends this activity.
     */
    public static Bitmap textBitmap;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Each adapter is attached and handed its list before loadTextures or loadFonts fills that
     * list.
     */
    private void initViews() {
        AppUtils.hideKeyboard(this, edtText);
        applyDefaultTextStyle();
        setupSeekBars();
        setupTextureList();
        loadTextures();
        setupFontList();
        loadFonts();
    }

    /**
     * Starts both views in white, the regular font and a size equal to the size seek bar's
     * starting progress, so the text matches the slider before it is moved.
     */
    private void applyDefaultTextStyle() {
        tvToolbarTitle.setText(getString(R.string.add_text));
        textColor = getResources().getColor(R.color.white);
        tvText.setTextColor(textColor);
        tvText.setTextSize(sbTextSize.getProgress());
        Typeface typeface = ResourcesCompat.getFont(this, R.font.regular);
        tvText.setTypeface(typeface);
        textColor = getResources().getColor(R.color.white);
        edtText.setTextColor(textColor);
        edtText.setTextSize(sbTextSize.getProgress());
        edtText.setTypeface(typeface);
    }

    private FontAdapter fontAdapter;
    /**
     * Texture drawable ids in list order; onTextureSelected indexes this list by adapter position.
     */
    ArrayList<Integer> textureIds = new ArrayList<>();
    /**
     * Font entries shown by fontAdapter; one is flagged selected, the first at start and
     * afterwards the last one picked.
     */
    ArrayList<FontModel> fonts = new ArrayList<>();

    /**
     * Builds one FontModel per id in FontResources.fontIds, in order, and flags only index 0 as
     * selected, so three ids give the flags true, false, false.
     */
    private void loadFonts() {
        FontResources fontResources = new FontResources();
        for (int i = 0; i < fontResources.fontIds.length; i++) {
            FontModel font = new FontModel();
            font.setTypeface(ResourcesCompat.getFont(this, fontResources.fontIds[i]));
            if (i == 0) {
                font.setSelected(true);
            } else font.setSelected(false);
            fonts.add(font);
        }
    }

    private void setupFontList() {
        fontAdapter = new FontAdapter(this, this);
        rvFonts.setAdapter(fontAdapter);
        fontAdapter.setFonts(fonts);
    }

    /**
     * Position 0 maps to texture_1, and so on up to position 9 for texture_10.
     */
    private void loadTextures() {
        textureIds.add(R.drawable.texture_1);
        textureIds.add(R.drawable.texture_2);
        textureIds.add(R.drawable.texture_3);
        textureIds.add(R.drawable.texture_4);
        textureIds.add(R.drawable.texture_5);
        textureIds.add(R.drawable.texture_6);
        textureIds.add(R.drawable.texture_7);
        textureIds.add(R.drawable.texture_8);
        textureIds.add(R.drawable.texture_9);
        textureIds.add(R.drawable.texture_10);
    }

    private void setupTextureList() {
        textureAdapter = new TextureAdapter(this, this);
        rvTexture.setAdapter(textureAdapter);
        textureAdapter.setTextures(textureIds);
    }

    // Consumes touches on the seek bar while the edit field is shown empty.
    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchGuard(SeekBar seekBar) {
        // Returning true consumes the event, so the seek bar starts no drag and its commitText
        // call is never reached while the text is empty.
        seekBar.setOnTouchListener((v, event) -> isEmptyTouch(v, event));
    }

    /**
     * True only when the edit field is visible and holds nothing but whitespace; v and event are
     * not used.
     */
    private boolean isEmptyTouch(View v, MotionEvent event) {
        return edtText.getVisibility() == View.VISIBLE && edtText.getText().toString().trim().equals("");
    }

    /**
     * Leaves edit mode: if tvText is hidden, it copies the trimmed text into it, shows it, and
     * hides the edit field and keyboard. If tvText is already visible, the call has no effect.
     */
    private void commitText() {
        if (tvText.getVisibility() == View.GONE) {
            edtText.setVisibility(View.GONE);
            tvText.setText(edtText.getText().toString().trim());
            tvText.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(this, edtText);
        }
    }

    private void setupSeekBars() {
        attachTouchGuard(sbTextSize);
        attachTouchGuard(sbTextSpacing);
        attachTouchGuard(sbOpacity);
        attachTouchGuard(sbShadow);
        sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 5 is pushed back to 5, which fires this callback again with 5;
                // dragging to 2 therefore leaves textSize at 5.
                if (progress < 5) sbTextSize.setProgress(5);
                else {
                    textSize = progress;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Each seek bar leaves edit mode as its drag starts, so the change is seen on
                // tvText.
                commitText();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied once per drag rather than on every step.
                tvText.setTextSize(textSize);
                edtText.setTextSize(textSize);
            }
        });
        sbTextSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Letter spacing needs API 21, and showStyleTab hides this bar below that level.
                // Progress is read as hundredths of an em, so 25 gives 0.25.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvText.setLetterSpacing(progress / 100.0f);
                    edtText.setLetterSpacing(progress / 100.0f);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                commitText();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress divided by 100 becomes the alpha, so 40 gives 0.4 on both views.
                tvText.setAlpha(progress / 100.0f);
                edtText.setAlpha(progress / 100.0f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                commitText();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only stored here; the shadow is redrawn when the drag ends.
                shadowRadius = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                commitText();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The shadow is offset by (-1, 1) pixels and drawn in each view's current text
                // color, so it follows the latest color.
                tvText.setShadowLayer(shadowRadius, -1.0f, 1.0f, tvText.getCurrentTextColor());
                edtText.setShadowLayer(shadowRadius, -1.0f, 1.0f, edtText.getCurrentTextColor());
            }
        });
    }

    /**
     * Hides all three panels; each tab method then shows only its own.
     */
    private void hideContainers() {
        clStyle.setVisibility(View.GONE);
        rvFonts.setVisibility(View.GONE);
        rvTexture.setVisibility(View.GONE);
    }

    /**
     * Grays all three tab labels before the chosen one is set to white.
     */
    private void resetTabColors() {
        tvStyle.setTextColor(getResources().getColor(R.color.gray));
        tvFont.setTextColor(getResources().getColor(R.color.gray));
        tvTexture.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * One handler for all seven bound click targets, dispatching on the view id.
     */
    @OnClick({R.id.tvText, R.id.rlStyle, R.id.rlFont, R.id.rlTexture, R.id.ivTextColor, R.id.rlNext, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvText:
                enableTextEdit();
                break;
            case R.id.rlStyle:
                showStyleTab();
                break;
            case R.id.rlFont:
                showFontTab();
                break;
            case R.id.rlTexture:
                showTextureTab();
                break;
            case R.id.ivTextColor:
                onTextColorClicked();
                break;
            case R.id.rlNext:
                onNextClicked();
                break;
        }
    }

    private void showTextureTab() {
        AppUtils.hideKeyboard(this, edtText);
        hideContainers();
        rvTexture.setVisibility(View.VISIBLE);
        resetTabColors();
        tvTexture.setTextColor(getResources().getColor(R.color.white));
    }

    private void showFontTab() {
        AppUtils.hideKeyboard(this, edtText);
        hideContainers();
        rvFonts.setVisibility(View.VISIBLE);
        resetTabColors();
        tvFont.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The spacing row is shown only on API 21 and above, matching the check in the spacing
     * listener.
     */
    private void showStyleTab() {
        AppUtils.hideKeyboard(this, edtText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sbTextSpacing.setVisibility(View.VISIBLE);
            tvSpacing.setVisibility(View.VISIBLE);
        } else {
            sbTextSpacing.setVisibility(View.GONE);
            tvSpacing.setVisibility(View.GONE);
        }

        hideContainers();
        clStyle.setVisibility(View.VISIBLE);
        resetTabColors();
        tvStyle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The picker opens only when there is text to color; a visible edit field that is empty gets a
     * toast instead.
     */
    private void onTextColorClicked() {
        AppUtils.hideKeyboard(this, edtText);
        if (edtText.getVisibility() == View.VISIBLE && edtText.getText().toString().trim().equals("")) {
            showCenteredToast(getString(R.string.enter_text), true);
        } else
            showColorPicker();
    }

    /**
     * Reverses commitText: it hides tvText, shows the edit field with the cursor after the
     * existing text, and focuses it before the keyboard is toggled.
     */
    private void enableTextEdit() {
        tvText.setVisibility(View.GONE);
        edtText.setVisibility(View.VISIBLE);
        edtText.setCursorVisible(true);
        edtText.setSelection(edtText.getText().length());
        edtText.requestFocus();
        AppUtils.toggleKeyboard(this);
    }

    private void onNextClicked() {
        AppUtils.hideKeyboard(this, edtText);
        // A blank edit field blocks Next only while it is visible; once tvText is showing, Next
        // goes ahead.
        if (edtText.getText().toString().trim().equals("") && edtText.getVisibility() == View.VISIBLE) {
            showCenteredToast(getString(R.string.enter_text), true);
        } else {
            // Both branches leave only tvText visible, holding the trimmed text; they differ only
            // in the order of the calls.
            if (tvText.getVisibility() == View.GONE) {
                edtText.setVisibility(View.GONE);
                tvText.setText(edtText.getText().toString().trim());
                tvText.setVisibility(View.VISIBLE);
            } else if (tvText.getVisibility() == View.VISIBLE) {
                edtText.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(edtText.getText().toString().trim());
            }
            // Waits a second so the text view is laid out before it is captured.
            new CountDownTimer(1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // unbind sets tvText to null, so a timer that finishes after the bindings are
                    // cleared skips the capture.
                    if (tvText != null) {
                        tvText.setVisibility(View.VISIBLE);
                        textBitmap = AppUtils.captureView(tvText);
                        // The starting intent is returned unchanged; the image is passed through
                        // the static textBitmap, not the intent.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
            }.start();
        }
    }

    /**
     * Opens at the current textColor; OK applies the picked color and Cancel changes nothing.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder
                .with(this)
                .initialColor(textColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, selectedColor, allColors) -> {
                    onColorPicked(dialog, selectedColor, allColors);
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    onColorPickerCancel(dialog, which);
                })
                .build()
                .show();
    }

    private void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        applyTextColor(selectedColor);
    }

    /**
     * Removes any texture shader and resets the layer type before setting the solid color, since a
     * shader on the paint would override the color. The shadow is redrawn in the new color with
     * the stored radius, and edit mode is then left.
     */
    private void applyTextColor(int selectedColor) {
        tvText.setLayerType(View.LAYER_TYPE_NONE, null);
        tvText.getPaint().setShader(null);
        textColor = selectedColor;
        tvText.setTextColor(textColor);
        tvText.setShadowLayer(shadowRadius, -1.0f, 1.0f, textColor);
        edtText.setLayerType(View.LAYER_TYPE_NONE, null);
        edtText.getPaint().setShader(null);
        edtText.setTextColor(textColor);
        edtText.setShadowLayer(shadowRadius, -1.0f, 1.0f, textColor);
        commitText();
    }

    private static void onColorPickerCancel(DialogInterface dialog, int which) {
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    /**
     * Applies the font at that position to both views, then moves the single selected flag to that
     * position and resends the list so the adapter can redraw the marker. An empty visible edit
     * field gets a toast instead.
     */
    @Override
    public void onFontSelected(int position) {
        if (edtText.getVisibility() == View.VISIBLE && edtText.getText().toString().trim().equals("")) {
            showCenteredToast(getString(R.string.enter_text), true);
        } else {
            Typeface selectedFont = fonts.get(position).getTypeface();
            tvText.setTypeface(selectedFont);
            edtText.setTypeface(selectedFont);
            commitText();
            for (int i = 0; i < fonts.size(); i++) {
                if (position == i) fonts.get(i).setSelected(true);
                else fonts.get(i).setSelected(false);
            }
            fontAdapter.setFonts(fonts);
        }
    }

    @Override
    public void onTextureSelected(int position) {
        // Without text, the adapter's selection is reset to -1 and redrawn so no texture looks
        // chosen.
        if (edtText.getVisibility() == View.VISIBLE && edtText.getText().toString().trim().equals("")) {
            textureAdapter.selectedPosition = -1;
            textureAdapter.notifyDataSetChanged();
            showCenteredToast(getString(R.string.enter_text), true);
        } else {
            // The texture is tiled in both directions across the glyphs. Both views switch to
            // software layers while the shader is set, and applyTextColor switches them back.
            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), textureIds.get(position));
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tvText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvText.getPaint().setShader(shader);
            edtText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            edtText.getPaint().setShader(shader);
            commitText();
        }
    }
}
