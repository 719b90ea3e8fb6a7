/*
 * Vertical layout that wraps a single edit text and shows a length counter or error text for it,
 * in one of two shapes. When the edit text is added, it is wrapped either in a frame (bubble
 * shape, with the error text overlaid at its bottom end) or in a horizontal row (linear shape,
 * with the error text placed below in this layout). The first layout pass attaches a text watcher.
 * Each text change then runs validateLength, which trims text beyond the maximum with a shake and
 * optional vibration, or shows a "length / max" counter near the limit. Backgrounds, padding and
 * accessibility follow the error state.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwVibrateUtil;
import com.hihonor.uikit.hwedittext.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * HwCounterTextLayout is a layout class which combines EditText and error TextView.
 */
public class HwCounterTextLayout extends LinearLayout {
    /**
     * Error text fade duration.
     */
    private static final int ANIMATION_DURATION = 50;

    /**
     * Max length no limit.
     */
    private static final int NO_MAX_LENGTH = -1;

    private static final String TAG = "HwCounterTextLayout";

    private static final int WIDGET_TYPE = 3;

    EditText editText;

    TextView errorView;

    HwShapeMode shapeMode;

    /**
     * Text appearance resource for the error view; the shake listener also restores it when a
     * shake ends.
     */
    int appearanceRes;

    /**
     * Maximum number of characters; NO_MAX_LENGTH (-1) disables both trimming and the counter.
     */
    private int maxLength;

    /**
     * Bubble-shape edit text background while an error shows; editTextBgRes is the normal bubble
     * background, and the two linear fields are the line-shape counterparts.
     */
    private int errorBgRes;

    private int editTextBgRes;

    private int linearEditBgRes;

    private int errorLinearEditBgRes;

    private CounterTextWatcher textWatcher;

    private Animation shakeAnimation;

    private ShakeAnimationListener animationListener;

    private boolean vibrationEnabled;

    private int vibrateDuration = 25;

    /**
     * the min height of combinationEditText.
     */
    private int minHeight;

    public HwCounterTextLayout(Context context) {
        this(context, null);
    }

    /**
     * Generates a view object based on the current MAGIC style.
     *
     * @param context Context
     * @return CounterTextLayout
     */
    public static HwCounterTextLayout instantiate(Context context) {
        // Picks the class name for the current widget type and instantiates it by name; returns
        // null when the created object is not an HwCounterTextLayout.
        String className = HwWidgetInstantiator.getDeviceClassName(context, HwCounterTextLayout.class,
                HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1));
        Object instance = HwWidgetInstantiator.instantiate(context, className, HwCounterTextLayout.class);
        return instance instanceof HwCounterTextLayout ? (HwCounterTextLayout) instance : null;
    }

    /**
     * setBackground.
     *
     * @param isValidation whether the error background is shown.
     */
    void setBackground(boolean isValidation) {
        // Bubble shape swaps the edit text background and then recomputes the bottom padding,
        // because a new background resource can bring its own padding.
        if (shapeMode == HwShapeMode.BUBBLE) {
            editText.setBackgroundResource(isValidation ? errorBgRes : editTextBgRes);
            updatePaddingForError();
        } else {
            // Linear shape leaves the background of an underscore-style HwEditText as it is.
            if (editText instanceof HwEditText && ((HwEditText) editText).isUnderscore()) {
                return;
            }
            editText.setBackgroundResource(isValidation ? errorLinearEditBgRes : linearEditBgRes);
        }
    }

    private static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwEditText);
    }

    private void setEditText(EditText editText) {
        if (this.editText != null) {
            HnLogger.warning(TAG, "setEditText: We already have an EditText, can only have one");
            return;
        }
        this.editText = editText;
        // ORs in IME_FLAG_NO_FULLSCREEN and keeps any IME options already set.
        int imeOptions = this.editText.getImeOptions();
        this.editText.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        if (shapeMode == HwShapeMode.BUBBLE) {
            this.editText.setBackgroundResource(editTextBgRes);
        } else {
            this.editText.setBackgroundResource(linearEditBgRes);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only an EditText with layout params is intercepted; any other child, or an EditText
        // added without params, goes through the normal LinearLayout path.
        if (child instanceof EditText && params != null) {
            setEditText((EditText) child);

            LayoutParams editTextParams = new LayoutParams(params);
            ViewGroup parent;
            // In linear shape the edit text sits in a horizontal row with minimum height
            // minHeight, and weight 1 lets it take the remaining width; the row gets the same
            // params.
            if (shapeMode == HwShapeMode.LINEAR) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setMinimumHeight(minHeight);
                editTextParams.weight = 1.0f;
                linearLayout.setLayoutParams(editTextParams);
                parent = linearLayout;
            } else {
                parent = new FrameLayout(getContext());
            }
            // The wrapper is inserted at index 0, so the edit text container stays first and, in
            // linear shape, the error view added next follows it.
            parent.addView(child, 0, editTextParams);
            super.addView(parent, 0, editTextParams);
            addErrorView();
        } else {
            // Carry on adding the View...
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Null until the error view is created, which happens when the edit text is added.
     */
    public CharSequence getError() {
        return errorView != null ? errorView.getText() : null;
    }

    public CharSequence getHint() {
        return editText == null ? null : editText.getHint();
    }

    public String getHonorWidgetName() {
        return HwCounterTextLayout.class.getName();
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (editText == null) {
            return;
        }

        // In bubble shape the edit text is stretched to fill its frame, so the overlaid error text
        // sits inside the edit text's bottom end.
        if (shapeMode == HwShapeMode.BUBBLE && editText.getParent() instanceof ViewGroup) {
            ViewGroup editTextFrame = (ViewGroup) editText.getParent();
            editText.layout(0, 0, editTextFrame.getWidth(), editTextFrame.getHeight());
        }

        // The watcher is attached once, on the first layout after an edit text exists; setting the
        // text back to itself fires onTextChanged, so any existing text is validated right away.
        if (textWatcher == null) {
            textWatcher = new CounterTextWatcher(this);
            editText.addTextChangedListener(textWatcher);
            CharSequence text = editText.getText();
            editText.setText(text);
        }
    }

    public void setError(CharSequence errorStr) {
        if (editText == null || errorView == null) {
            return;
        }

        // Null or empty text hides the error view (GONE) and fades it to alpha 0 over 50 ms; any
        // other text shows the view and fades it to 1.
        boolean errorEnabled = !TextUtils.isEmpty(errorStr);

        errorView.setText(errorStr);
        errorView.setVisibility(errorEnabled ? View.VISIBLE : View.GONE);
        errorView.animate()
                .setInterpolator(new LinearInterpolator())
                .setDuration(ANIMATION_DURATION)
                .alpha(errorEnabled ? 1.0f : 0.0f)
                .start();

        // Bubble shape redoes the edit text's bottom padding so the error text fits, or so the
        // space is removed.
        if (shapeMode == HwShapeMode.BUBBLE) {
            updatePaddingForError();
        }

        // Lets accessibility services re-read the node, whose error state the delegate takes from
        // this text.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    public void setHint(CharSequence hint) {
        if (editText == null) {
            return;
        }

        editText.setHint(hint);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * setMaxLength.
     *
     * @param maxLength maximum length.
     */
    public void setMaxLength(int maxLength) {
        // The value is only stored; the new limit applies at the next text change, when
        // validateLength runs.
        this.maxLength = maxLength;
    }

    /**
     * Set whether vibration is enabled.
     *
     * @param vibrationEnabled The boolean variable indicating whether vibration is enabled.
     */
    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    public HwCounterTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwCounterTextStyle);
    }

    /**
     * Constructors.
     */
    public HwCounterTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the widget theme before the super call, and initAttributes
        // reads attributes through that wrapped context.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);

        initAttributes(super.getContext(), attrs, defStyleAttr);
    }

    final void updatePaddingForError() {
        // Bottom padding will be the error TextView height plus its related margin
        ViewGroup.LayoutParams errorLayoutParams = errorView.getLayoutParams();
        if (errorLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            int bottomPadding = ((ViewGroup.MarginLayoutParams) errorLayoutParams).bottomMargin;
            // Example: a bottom margin of 12, a visible error view 40 tall and a margin dimension
            // of 4 give a padding of 56; when the view is hidden, the padding falls back to 12. In
            // bubble shape that margin is the edit text's bottom padding captured when the error
            // view was created.
            if (errorView.getVisibility() == View.VISIBLE) {
                bottomPadding += errorView.getHeight()
                        + getResources().getDimensionPixelSize(R.dimen.hwedittext_dimens_text_margin_fifth);
            }
            editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(), editText.getPaddingEnd(), bottomPadding);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.HwCounterTextLayout, defStyleAttr, R.style.Widget_Magic_HwCounterTextLayout);
        final int INT_ZERO = 0;
        appearanceRes = styledAttributes.getResourceId(R.styleable.HwCounterTextLayout_hwCounterTextAppearance, INT_ZERO);

        // The shape attribute's integer is used as an ordinal into HwShapeMode; when the attribute
        // is absent it is 0, the first constant.
        int mode = styledAttributes.getInt(R.styleable.HwCounterTextLayout_hwShapeMode, INT_ZERO);
        shapeMode = HwShapeMode.values()[mode];

        linearEditBgRes = styledAttributes.getResourceId(R.styleable.HwCounterTextLayout_hwLinearEditBg, INT_ZERO);

        errorBgRes = styledAttributes.getResourceId(R.styleable.HwCounterTextLayout_hwErrorResBg, INT_ZERO);

        editTextBgRes = styledAttributes.getResourceId(R.styleable.HwCounterTextLayout_hwEditTextBg, INT_ZERO);

        maxLength = styledAttributes.getInteger(R.styleable.HwCounterTextLayout_hwMaxLength, NO_MAX_LENGTH);

        errorLinearEditBgRes = styledAttributes.getResourceId(R.styleable.HwCounterTextLayout_hwErrorLinearEditBg,
                INT_ZERO);

        int defaultMinHeight = getResources()
                .getDimensionPixelSize(R.dimen.hwedittext_linear_combination_min_height);
        // Minimum row height for the linear shape, read from hnRelativeMargin, with the linear
        // minimum-height dimension as the fallback.
        minHeight = styledAttributes.getDimensionPixelSize(R.styleable.HwCounterTextLayout_hnRelativeMargin,
                defaultMinHeight);

        vibrationEnabled = styledAttributes.getBoolean(R.styleable.HwCounterTextLayout_hwIsVibrationEnabled, false);

        styledAttributes.recycle();

        // AUTO importance becomes YES so the layout exposes its own node; an explicit value set
        // elsewhere is kept.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        setAccessibilityDelegate(new CounterAccessibilityDelegate(this));

        Resources resources = getResources();
        // Start and end padding come from dimension resources and vertical padding is 0, replacing
        // any padding set from attributes.
        setPaddingRelative(resources.getDimensionPixelSize(R.dimen.hwedittext_dimens_max_start), 0,
                resources.getDimensionPixelSize(R.dimen.hwedittext_dimens_max_end), 0);
    }

    private void addErrorView() {
        errorView = new ErrorTextView(this, this.getContext());
        TextViewCompat.setTextAppearance(errorView, appearanceRes);

        errorView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Bubble shape overlays the error view at the bottom end of the edit text's frame, inset
        // by the edit text's end and bottom padding; linear shape appends the error view below the
        // row in this layout.
        if (shapeMode == HwShapeMode.BUBBLE) {
            FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(errorParams);
            bubbleParams.gravity = Gravity.END | Gravity.BOTTOM;
            bubbleParams.setMarginEnd(editText.getPaddingEnd());
            bubbleParams.bottomMargin = editText.getPaddingBottom();
            if (editText.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) editText.getParent();
                parent.addView(errorView, bubbleParams);
            }
        } else {
            errorParams.gravity = Gravity.END | Gravity.BOTTOM;
            addView(errorView, errorParams);
        }
    }

    final void validateLength(CharSequence charSequence) {
        // Without a limit, the counter is cleared on every change.
        if (maxLength == NO_MAX_LENGTH) {
            setError(null);
            return;
        }
        // Only an Editable can be trimmed in place; other sequences are skipped.
        if (!(charSequence instanceof Editable)) {
            return;
        }
        Editable editable = (Editable) charSequence;
        int length = editable.length();
        // Example: with a limit of 10 and 13 characters, a cursor at 12 leads to characters 10 to
        // 13 being deleted and the cursor moving to 10; a cursor at 5 stays at 5.
        if (length > maxLength) {
            int selectionEnd = editText.getSelectionEnd();
            editable.delete(maxLength, editable.length());
            editText.setSelection(selectionEnd > maxLength ? maxLength : selectionEnd);

            // The shake animation and its listener are created on the first trim and reused
            // afterwards.
            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hwedittext_shake);
                animationListener = new ShakeAnimationListener(this);
                if (shakeAnimation != null) {
                    shakeAnimation.setAnimationListener(animationListener);
                }
            }
            // Set before starting so onAnimationStart applies the error background.
            animationListener.isShaking = true;
            editText.startAnimation(shakeAnimation);
            // Vibrates only when this view has haptic feedback enabled and vibration was turned on
            // by attribute or setter.
            if (isHapticFeedbackEnabled() && vibrationEnabled) {
                HwVibrateUtil.vibratorEx(this, vibrateDuration, 0);
            }
        } else {
            float warningThreshold = 0.90f;
            // The counter shows from 90% of the limit: with a limit of 20, a length of 18 shows
            // "18 / 20" while 17 clears it; a length equal to the limit also shows.
            if (length >= maxLength * warningThreshold) {
                setError(length + " / " + maxLength);
            } else {
                setError(null);
            }
        }
    }
}
