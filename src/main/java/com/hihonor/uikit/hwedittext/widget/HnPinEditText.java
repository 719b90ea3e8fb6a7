/*
 * Password-style edit text that hides the typed characters and draws one PinCircle per PIN
 * position: filled circles for entered digits, or the digits themselves in show-password mode. The
 * constructor reads dimensions from the style, then builds the circles, the length filter, the
 * touch forwarder and the accessibility delegate. Each text change moves circles between states
 * through updateCircle. When the text reaches pinCount, the view blocks further input and posts a
 * PinEnteredNotifier, which re-enables input and calls the listener. setError and reset start the
 * error and remove animations, whose PinCircle listeners finish by clearing the input.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hihonor.uikit.hwedittext.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * PinEditText.
 */
public class HnPinEditText extends HwEditText implements TextView.OnEditorActionListener {
    /**
     * pin count.
     */
    int pinCount = PIN_LENGTH_SIX;

    /**
     * circles.
     */
    List<PinCircle> circles;

    /**
     * draw color.
     */
    int drawColor;

    /**
     * circle space.
     */
    private float circleSpacing;

    /**
     * pin enter listener.
     */
    HnPinEditText$PinEnteredListener pinEnteredListener;

    /**
     * circle radius.
     */
    float circleRadius;

    /**
     * filled count.
     */
    int filledCount;

    /**
     * circle left offset.
     */
    float circleLeftOffset;

    /**
     * circle right Offset.
     */
    float circleRightOffset;


    private static final String TAG = "HnPinEditText";

    /**
     * Circle counts for the three PinType values.
     */
    private static final int PIN_LENGTH_FOUR = 4;

    private static final int PIN_LENGTH_SIX = 6;

    private static final int PIN_LENGTH_EIGHT = 8;

    private static final int TWO_UNITS = 2;

    /**
     * Fallback values used as raw pixels when the style omits an attribute; only the password text
     * size is converted from sp.
     */
    private static final float DEFAULT_BOUND_OFFSET = 5.0f;

    private static final float DEFAULT_LEFT_OFFSET = -5.0f;

    private static final float DEFAULT_RIGHT_OFFSET = 2.5f;

    private static final float DEFAULT_CIRCLE_PADDING = 24.0f;

    private static final float DEFAULT_CIRCLE_RADIUS = 6.0f;

    private static final float DEFAULT_CIRCLE_STROKE = 1.5f;

    private static final float DEFAULT_VIEW_HEIGHT = 12.0f;

    private static final float DEFAULT_PASSWORD_SIZE = 20.0f;

    private HnPinEditText$PinType pinType = HnPinEditText$PinType.PIN_TYPE_SIX;

    /**
     * Length filter built by setupFilters and restored by setInputEnabled(true); it is rebuilt
     * whenever pinCount changes.
     */
    private InputFilter[] lengthFilters;

    /**
     * Used while a completed PIN waits for its listener; its filter returns empty text for every
     * edit.
     */
    private InputFilter[] blockFilters = new InputFilter[]{new InputBlockFilter(this)};

    /**
     * The caller's touch listener; setOnTouchListener only stores it here, so TouchForwarder sees
     * each event before it does.
     */
    private View.OnTouchListener touchListener;

    /**
     * The caller's editor-action listener, invoked only once the PIN is complete.
     */
    private TextView.OnEditorActionListener editorActionListener;

    private float circlePadding;

    private float circleStroke;

    private float pinViewHeight;

    private float boundOffset;

    /**
     * Text size for digits in show-password mode; read by PinCircle.drawNumber and onMeasure.
     */
    float passwordSize;

    private boolean showPassword;

    /**
     * The last error state passed to setError; the error animation starts only when this value
     * changes.
     */
    private boolean hasError;

    /**
     * Fetched on first use by focus, then cached.
     */
    private InputMethodManager inputMethodManager;

    private int measuredWidth;

    private int measuredHeight;

    /**
     * Creates a HnPinEditText instance.
     *
     * @param context the context of the current pin edit text.
     */
    public HnPinEditText(Context context) {
        this(context, null);
    }

    /**
     * Skips the normal View drawing of background, text and cursor, and paints only the circles.
     */
    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * focus.
     */
    public void focus() {
        // Takes focus and opens the soft keyboard for this view.
        requestFocus();
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != inputMethodManager) {
            inputMethodManager.showSoftInput(this, 0);
        }
    }

    /**
     * Empty override, so a caller's selection action mode is never installed.
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {

    }

    @Override
    public String getHonorWidgetName() {
        return HnPinEditText.class.getName();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Loops over pinCount; drawPin checks each index against the circle list.
        for (int index = 0; index < pinCount; index++) {
            drawPin(canvas, index);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done, next and the null action are consumed while the text is shorter than pinCount, so
        // they do nothing until every digit is in. For a full PIN the caller's listener is called,
        // but false is still returned, so default handling continues.
        if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_DONE)
            || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            CharSequence editable = getText();
            if ((null != editable) && (editable.toString().length() < pinCount)) {
                return true;
            }
            if (null != editorActionListener) {
                editorActionListener.onEditorAction(view, actionId, event);
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = HnPinEditText.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = HnPinEditText.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        //adjust the width to the first input position of the padding left, the last input position of
        //the padding right, center every two inputs with circleSpacing padding and the internal layout
        //margin boundOffset
        measuredWidth = (int) (circleRadius * TWO_UNITS + circleSpacing * (pinCount - 1)
            + boundOffset * TWO_UNITS);
        //margin up and down offset pinViewHeight
        int minimumHeight = (int) Math.max(pinViewHeight, circleRadius * TWO_UNITS);
        // Show-password mode needs room for the digit text, so the height grows to passwordSize
        // when that is larger than the circle height.
        if (minimumHeight < passwordSize && showPassword) {
            minimumHeight = (int) passwordSize;
        }
        // Both sizes are capped by what the parent offers. With the fallback values (radius 6,
        // padding 24, bound offset 5) and six pins, spacing is 36, so the width is 12 + 36 * 5 +
        // 10 = 202 px.
        measuredHeight = Math.min(measuredHeight, minimumHeight);
        measuredWidth = Math.min(defaultWidth, measuredWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence editAbleText = getText();
        if (null != editAbleText) {
            int length = editAbleText.toString().length();
            // Any selection that is not a caret at the end is moved there, so digits can only be
            // added or removed at the end; updateCircles depends on this because it compares only
            // lengths.
            if (selStart != length || selEnd != length) {
                setSelection(length, length);
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onPreDraw() {
        return true;
    }

    @Override
    public int getAutofillType() {
        // Opts this view out of autofill.
        return AUTOFILL_TYPE_NONE;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Acts only when the length changed. updateCircle compares the new length with the old
        // filledCount, so filledCount must be updated after it, not before.
        if (null != text && text.toString().length() != filledCount) {
            updateCircle(text);
            filledCount = text.toString().length();
            if ((null != pinEnteredListener) && (text.toString().length() == pinCount)) {
                // Blocks further edits until the posted notifier runs, so the completed PIN cannot
                // change before the listener receives it.
                setInputEnabled(false);
                // Posted to the view's queue, so the listener runs after this text-change callback
                // returns.
                post(new PinEnteredNotifier(this, text));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining window focus reopens the keyboard.
        if (hasWindowFocus) {
            focus();
        }
    }

    /**
     * reset the pin view.
     */
    public void reset() {
        int circleIndex;
        // Cancels every circle's animations and returns each circle to the outline.
        for (circleIndex = 0; circleIndex < circles.size(); circleIndex++) {
            PinCircle pinCircle = circles.get(circleIndex);
            pinCircle.resetCircle();
        }
        int inputLength = 0;
        CharSequence text = getText();
        if (null != text) {
            inputLength = text.toString().length();
        }
        if (inputLength < 1) {
            return;
        }
        for (circleIndex = 0; circleIndex < inputLength; circleIndex++) {
            circles.get(circleIndex).setDrawType(DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE);
        }
        // animateFilled makes every entered circle solid and starts the error animation on the
        // last one. setText(null) then goes through onTextChanged, which updates circles for the
        // empty text and zeroes filledCount.
        animateFilled(inputLength);
        setText(null);
    }

    @Override
    public void selectAll() {
        // Select-all clears the PIN instead of selecting text.
        reset();
    }

    /**
     * set the pin view circle color.
     *
     * @param color pin circle color.
     */
    public void setDrawColor(int color) {
        if (drawColor != color) {
            drawColor = color;
            invalidate();
        }
    }

    /**
     * set input is error or not.
     *
     * @param specialError error or not.
     */
    public void setError(boolean specialError) {
        int inputLength = 0;
        CharSequence text = getText();
        if (null != text) {
            inputLength = text.toString().length();
        }
        // Does nothing when no digit has been entered.
        if (inputLength < 1) {
            return;
        }
        if (hasError != specialError) {
            // The error starts on the last entered circle. ProgressListener passes it back to
            // earlier circles, and the end on the first circle clears the input.
            PinCircle pinCircle = circles.get(inputLength - 1);
            pinCircle.setDrawType(DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE);
            hasError = specialError;
            invalidate();
        }
        // In show-password mode an error also clears the flag and resets the view at once.
        if (specialError && showPassword) {
            hasError = false;
            reset();
        }
    }

    /**
     * input is enable or not; when disabled, all input is rejected.
     *
     * @param enabled edit text is enable.
     */
    public void setInputEnabled(boolean enabled) {
        if (enabled) {
            setFilters(lengthFilters);
        } else {
            setFilters(blockFilters);
        }
    }

    /**
     * set the pin view need show the password model or not.
     *
     * @param isShowPassword show password or not.
     */
    public void setIsShowPassword(boolean isShowPassword) {
        // Layout is requested because onMeasure uses this flag to reserve height for digit text.
        this.showPassword = isShowPassword;
        requestLayout();
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // This view becomes the real listener, so onEditorAction can hold back the caller's
        // listener until the PIN is complete.
        super.setOnEditorActionListener(this);
        editorActionListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    /**
     * set the pin view enter listener.
     *
     * @param pinEnteredListener HnPinEditText$PinEnteredListener
     * @see HnPinEditText$PinEnteredListener
     */
    public void setPinEnteredListener(HnPinEditText$PinEnteredListener pinEnteredListener) {
        this.pinEnteredListener = pinEnteredListener;
    }

    /**
     * set the pin type.
     *
     * @param type PinType {@link HnPinEditText$PinType}
     */
    public void setPinType(HnPinEditText$PinType type) {
        // Null and unchanged types are ignored. Otherwise the length filter and circles are
        // rebuilt for the new count, and any input is cleared.
        if (pinType == type || null == type) {
            return;
        }
        pinType = type;
        switch (type) {
            case PIN_TYPE_FOUR:
                pinCount = PIN_LENGTH_FOUR;
                break;
            case PIN_TYPE_SIX:
                pinCount = PIN_LENGTH_SIX;
                break;
            case PIN_TYPE_EIGHT:
                pinCount = PIN_LENGTH_EIGHT;
                break;
            default:
                break;
        }
        setupFilters();
        createCircles();
        clearInput();
        requestLayout();
        invalidate();
    }

    /**
     * according to the input character to update corresponding
     * Appear or delete the corresponding circle.
     *
     * @param charSequence the charSequence user input.
     */
    public void updateCircle(CharSequence charSequence) {
        if (null == charSequence) {
            return;
        }
        int inputLength = charSequence.toString().length();
        // Show-password mode switches between outline and digit text; otherwise removed digits
        // play the remove fade and new digits the appear fade.
        if (showPassword) {
            updateCircles(DrawType.DRAW_TYPE_STROKE_CIRCLE, DrawType.DRAW_TYPE_NUMBER, inputLength);
        } else {
            updateCircles(
                DrawType.DRAW_TYPE_REMOVE_DISAPPEAR_CIRCLE, DrawType.DRAW_TYPE_APPEAR_CIRCLE, inputLength);
        }
        invalidate();
    }

    /**
     * Creates a {@link HnPinEditText} instance.
     *
     * @param context the context of the current pin edit text.
     * @param attrs the attributes of the XML tag that is inflating the {@link HnPinEditText}.
     */
    public HnPinEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnPinEditTextStyle);
    }

    final void clearInput() {
        // filledCount is zeroed before setText(null), so onTextChanged sees no length change and
        // does not index into a circle list that was just rebuilt.
        filledCount = 0;
        hasError = false;
        setText(null);
    }

    private void createCircles() {
        // Centres are one diameter plus padding apart, starting one radius in from boundOffset.
        // The drawn radius is reduced by half the stroke, so the outline stays within
        // circleRadius. With the fallbacks, centres are at 11, 47, 83, ... and the radius is 5.25.
        circleSpacing = circlePadding + circleRadius * TWO_UNITS;
        circles = new ArrayList<>(pinCount);
        PinCircle currentPinCircle;
        float startCx = boundOffset + circleRadius;
        float radius = circleRadius - circleStroke / TWO_UNITS;
        for (int index = 0; index < pinCount; index++) {
            currentPinCircle = new PinCircle(this, startCx + (index * circleSpacing), radius, circleStroke, index);
            circles.add(currentPinCircle);
            // Each circle links to its left neighbour. The error cascade follows these links, and
            // the first circle's null link marks where it ends.
            if (index > 0) {
                currentPinCircle.setPrevious(circles.get(index - 1));
            } else {
                currentPinCircle.setPrevious(null);
            }
        }
    }

    private void setupTouchListener() {
        // Installed through super because this class's setOnTouchListener only stores the caller's
        // listener.
        super.setOnTouchListener(new TouchForwarder(this));
    }

    private void setupAccessibility() {
        setAccessibilityDelegate(new AccessibilityHelper(this));
    }

    private void setupFilters() {
        lengthFilters = new InputFilter[]{
            new InputFilter.LengthFilter(pinCount),
        };
        setFilters(lengthFilters);
    }

    /**
     * Creates a HnPinEditText instance.
     *
     * @param context the context of the current pin edit text.
     * @param attrs the attributes of the XML tag that is inflating the {@link HnPinEditText}.
     * @param defStyle the reference to a style resource that supplies default values for the view. Can be 0 to not
     *     look for defaults.
     */
    public HnPinEditText(Context context, AttributeSet attrs, int defStyle) {
        // The context is wrapped with the widget theme before super, and attributes are read from
        // that wrapped context.
        super(wrapContext(context, defStyle), attrs, defStyle);
        readAttributes(super.getContext(), attrs, defStyle);
    }

    private static Context wrapContext(Context context, int defStyle) {
        return HwWidgetCompat.wrapContext(context, defStyle, R.style.Theme_Magic_HwEditText);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray arr = context.obtainStyledAttributes(
            attrs, R.styleable.HnPinEditText, defStyle, 0);
        boundOffset = arr.getDimension(R.styleable.HnPinEditText_hnViewBoundOffset, DEFAULT_BOUND_OFFSET);
        circlePadding = arr.getDimension(R.styleable.HnPinEditText_hnCirclePadding, DEFAULT_CIRCLE_PADDING);
        circleRadius = arr.getDimension(R.styleable.HnPinEditText_hnCircleRadius, DEFAULT_CIRCLE_RADIUS);
        circleStroke = arr.getDimension(R.styleable.HnPinEditText_hnCircleStroke, DEFAULT_CIRCLE_STROKE);
        pinViewHeight = arr.getDimension(R.styleable.HnPinEditText_hnPinViewHeight, DEFAULT_VIEW_HEIGHT);
        circleLeftOffset = arr.getDimension(R.styleable.HnPinEditText_hnCircleLeftOffset, DEFAULT_LEFT_OFFSET);
        circleRightOffset = arr.getDimension(R.styleable.HnPinEditText_hnCircleRightOffset, DEFAULT_RIGHT_OFFSET);
        drawColor = arr.getColor(R.styleable.HnPinEditText_hnCircleColor, Color.BLACK);
        passwordSize = arr.getDimension(R.styleable.HnPinEditText_hnPasswordSize, spToPx(DEFAULT_PASSWORD_SIZE));
        showPassword = arr.getBoolean(R.styleable.HnPinEditText_hnIsShowPassword, false);
        arr.recycle();
        // Runs after every dimension is read, because circle positions and segment offsets come
        // from those values.
        setupAccessibility();
        createCircles();
        setupFilters();
        setupTouchListener();
        setDisableCopy();
    }

    /**
     * Every touch focuses the view and opens the keyboard, and at the end of a gesture the caret
     * goes back to the end of the text. The caller's listener decides whether the event is
     * consumed. With no listener, false is returned, so the view's own touch handling still runs.
     */
    boolean onPinTouch(View view, MotionEvent motionEvent) {
        boolean returnValue = false;
        if ((null != view) && (null != motionEvent)) {
            focus();
            int action = motionEvent.getActionMasked();
            if ((action == MotionEvent.ACTION_CANCEL) ||
                (action == MotionEvent.ACTION_OUTSIDE) ||
                (action == MotionEvent.ACTION_UP)) {
                int len = getText() == null ? 0 : getText().toString().length();
                setSelection(len, len);
            }
            if (null != touchListener) {
                returnValue = touchListener.onTouch(view, motionEvent);
            }
        }
        return returnValue;
    }

    private void drawPin(Canvas canvas, int index) {
        // Guards against pinCount and the size of the circle list being different.
        if (index < 0 || index >= circles.size()) {
            return;
        }
        PinCircle pinCircle = circles.get(index);
        if (null == pinCircle) {
            return;
        }
        pinCircle.draw(canvas);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            getResources().getDisplayMetrics());
    }

    /**
     * Fills circles 0 through contentLength - 1 and starts the error animation on the last;
     * contentLength must be at least 1, which reset checks before calling.
     */
    private void animateFilled(int contentLength) {
        int i = 0;
        while (i < contentLength) {
            circles.get(i).setDrawType(DrawType.DRAW_TYPE_SOLID_CIRCLE);
            i++;
        }
        circles.get(contentLength - 1).setDrawType(DrawType.DRAW_TYPE_ERROR_DISAPPEAR_CIRCLE);
        invalidate();
    }

    private void updateCircles(DrawType oldDrawType, DrawType newDrawType, int strLength) {
        int circleIndex;
        // Only circles between the old length (filledCount) and the new one change. Going from 4
        // digits to 2 sets circles 2 and 3 to oldDrawType; going from 2 to 3 sets circle 2 to
        // newDrawType. Equal lengths change nothing.
        if (filledCount > strLength) {
            for (circleIndex = strLength; circleIndex < filledCount; circleIndex++) {
                PinCircle oldCircle = circles.get(circleIndex);
                oldCircle.setDrawType(oldDrawType);
            }
        } else {
            for (circleIndex = filledCount; circleIndex < strLength; circleIndex++) {
                PinCircle newCircle = circles.get(circleIndex);
                newCircle.setDrawType(newDrawType);
            }
        }
    }
}
