/*
 * A compound search bar that inflates its own layout and binds four child views. As the user
 * types, it reports each edit to a text callback and swaps between the voice and clear buttons.
 * The back, clear and voice buttons share one click listener that logs an analytics event before
 * acting. A query reaches the submit listener from the keyboard's editor action or from
 * submitQuery. The setters must be called before the user interacts, because the handlers read the
 * stored listeners at event time.
 */
package com.evdevia.android.util.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevia.android.R;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.StringConsumer;
import com.evdevia.android.util.view.StringReceiver;
import analytics.tracking.core.AnalyticsTrackerProvider;

public class EvdeviaSearchView extends FrameLayout {
    private Context context;
    private StringReceiver textChangeCallback;
    @BindView(R.id.search_text_view)
    EditText searchTextView;
    @BindView(R.id.search_nav_back)
    ImageButton backIcon;
    @BindView(R.id.action_empty_btn)
    ImageButton actionEmptyBtn;
    @BindView(R.id.action_voice_btn)
    ImageButton actionVoiceBtn;
    private View.OnClickListener onSearchViewClickListener;
    private StringConsumer querySubmitListener;
    /**
     * Tells the three buttons apart by reference comparison against the bound fields, so it only
     * works after binding has filled them.
     */
    private final View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == backIcon) {
                AnalyticsTrackerProvider.getInstance().logEvent(PageEvent.SearchEvent.SEARCH_BACK.getKey());
                ((Activity) context).onBackPressed();
            } else if (view == actionEmptyBtn) {
                AnalyticsTrackerProvider.getInstance().logEvent(PageEvent.SearchEvent.SEARCH_CLEAR.getKey());
                clearText();

            } else if (view == actionVoiceBtn) {
                AnalyticsTrackerProvider.getInstance().logEvent(PageEvent.SearchEvent.SEARCH_VOICESEARCH.getKey());
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                // A limit of one asks the recognizer for only its single best match.
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                // The recognized text is delivered to the hosting Activity's result callback under
                // request code 9999, not to this view, so the Activity must check that code and
                // pass the text back, for example through setQueryText.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 9999);
                }
            }
        }
    };

    public EvdeviaSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the layout's parent. Binding must run
        // before initView, which dereferences the bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.evdevia_search, this, true));
        initView(context);
    }

    public EvdeviaSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void clearText() {
        // Setting null fires afterTextChanged, which reports an empty string and brings the voice
        // button back.
        searchTextView.setText(null);
        searchTextView.setFocusable(true);
    }

    private boolean hasText() {
        String text = searchTextView.getText().toString();
        // Only zero length counts as empty, so a single space still counts as text and shows the
        // clear button.
        return !TextUtils.isEmpty(text);
    }

    private void initView(Context context) {
        this.context = context;
        backIcon.setOnClickListener(iconClickListener);
        actionVoiceBtn.setOnClickListener(iconClickListener);
        actionEmptyBtn.setOnClickListener(iconClickListener);
        // Run once here so the buttons match the initial, normally empty, field before any edit
        // happens.
        updateActionButtons();
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Fires for any actionId and key event. Returning true consumes the action, and
                // focus is cleared even when no submit listener is set.
                if (querySubmitListener != null) {
                    AnalyticsTrackerProvider.getInstance().logEvent(PageEvent.SearchEvent.SEARCH_ENTER.getKey());
                    querySubmitListener.onTextSelected(textView.getText().toString());
                }
                searchTextView.clearFocus();
                return true;
            }
        });
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The callback is invoked without a null check, so setTextChangeCallback must be
                // called before the first edit, including one caused by setQueryText or clearText.
                textChangeCallback.onTextResult(editable.toString());
                updateActionButtons();
            }
        });
        searchTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    searchTextView.setCursorVisible(true);
                    // Gaining focus also notifies the click listener, so that listener can run
                    // both on focus and on a tap of the field.
                    if (onSearchViewClickListener != null) {
                        onSearchViewClickListener.onClick(view);
                    }

                } else {
                    searchTextView.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * Called at setup and after every text change, so the button visibility always follows the
     * current field contents.
     */
    private void updateActionButtons() {
        if (hasText()) {
            // With text the clear button takes the voice button's place. INVISIBLE keeps the
            // buttons' layout space.
            actionVoiceBtn.setVisibility(INVISIBLE);
            actionEmptyBtn.setVisibility(VISIBLE);
        } else {
            actionVoiceBtn.setVisibility(VISIBLE);
            actionEmptyBtn.setVisibility(INVISIBLE);
        }
    }

    @OnClick(R.id.search_text_view)
    public void clickSearchText(View view) {
        if (null != onSearchViewClickListener) {
            onSearchViewClickListener.onClick(view);
        }
    }

    public View.OnClickListener getOnSearchViewClickListener() {
        return onSearchViewClickListener;
    }

    public void requestSearchFocus() {
        searchTextView.requestFocus();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the passed view, so any view attached to the same window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Unlike the keyboard path, this submits without logging an analytics event or clearing focus.
     */
    public void submitQuery() {
        if (querySubmitListener != null) {
            querySubmitListener.onTextSelected(searchTextView.getText().toString());
        }
    }

    public void setOnSearchViewClickListener(View.OnClickListener onSearchViewClickListener) {
        this.onSearchViewClickListener = onSearchViewClickListener;
    }

    public void setQuerySubmitListener(StringConsumer querySubmitListener) {
        this.querySubmitListener = querySubmitListener;
    }

    public void setQueryText(String text) {
        // This goes through the text watcher, so the change callback and the button swap run just
        // as they do for typed input.
        searchTextView.setText(text);
    }

    public void setTextChangeCallback(StringReceiver textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }
}
