/*
 * Single TextWatcher type whose mode picks both the reaction and the type the target is cast to.
 * Only mode 2 acts in onTextChanged, updating a SearchView and refiltering a
 * DebugPlacementActivity. afterTextChanged handles the other modes: mode 0 feeds a RatingDialog's
 * feedbackFlow, mode 1 fans the text out to TextChangeListeners, mode 3 stores it on a
 * HakiCrashHandlerActivity, and any other mode recomputes an AutoSizeTextView's cached line count.
 * beforeTextChanged does nothing.
 */
package app.download;

import Bb.f0_2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Y0_2;

import app.util.PlacementListener;
import com.android.haki.debugger.DebugPlacementActivity;
import com.android.haki.system.HakiCrashHandlerActivity;

import java.util.ArrayList;

import views.AutoSizeTextView;
import widget.TextChangeListeners;

/**
 * A {@link android.text.TextWatcher} whose reaction depends on its mode; the mode also decides
 * the type of the target object.
 **/
public final class ViewTextWatcher implements TextWatcher {

    /**
     * Cast to a different type in each mode, so the target must match the mode or the cast fails
     * on the first text event.
     */
    public final Object target;
    public final int mode;

    public ViewTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only mode 2 does anything here; modes 0 and 1 fall through to break, and other modes
        // return.
        switch (this.mode) {
            case 2: {
                final SearchView searchView = (SearchView)this.target;
                // Stores the query text in b0 before testing it for emptiness; an empty query is
                // what the visibility choice below depends on.
                final boolean empty2 = TextUtils.isEmpty((CharSequence)(searchView.b0 = searchView.q.getText()));
                searchView.x(!empty2);
                // Starts at 8 (GONE); only when W is true, P is false and the text is empty is v
                // set to GONE and x set to 0 (VISIBLE).
                int buttonVisibility = 8;
                if (searchView.W && !searchView.P && empty2) {
                    searchView.v.setVisibility(8);
                    buttonVisibility = 0;
                }
                searchView.x.setVisibility(buttonVisibility);
                searchView.t();
                searchView.w();
                // Refilters only when a listener exists and the text differs from a0, the last
                // text seen; a0 is updated right after, so an unchanged text does not filter
                // again.
                if (searchView.L != null && !TextUtils.equals(s, searchView.a0)) {
                    Y0_2 queryListener = searchView.L;
                    String query = s.toString();
                    // The listener is cast to PlacementListener and its activity to
                    // DebugPlacementActivity, which stores the query and then applies its filter.
                    PlacementListener listener = (PlacementListener) queryListener;
                    String text = query == null ? "" : query;
                    DebugPlacementActivity activity = (DebugPlacementActivity) listener.activity;
                    activity.searchQuery = text;
                    activity.applyFilter();
                }
                searchView.a0 = s.toString();
                break;
            }
            case 1: {
                break;
            }
            case 0: {
                break;
            }
            default:
                return;
        }
    }

    @Override public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0: {
                // Mode 0 passes the text to the dialog's feedbackFlow through i(null, text); a
                // null Editable becomes the string "null" through String.valueOf.
                f0_2 feedbackFlow = ((RatingDialog) this.target).feedbackFlow;
                String text = String.valueOf(s);
                feedbackFlow.i(null, text);
                return;
            }
            case 1:
                // Mode 1 calls each registered listener with the Editable itself, in list order.
                for (ea.b_2 listener : (ArrayList<ea.b_2>) ((TextChangeListeners) this.target).listeners) {
                    listener.invoke(s);
                }
                return;
            // Mode 2 has nothing to do after the change, because onTextChanged already handled it.
            case 2:
                break;
            // Mode 3 only records the latest text on the activity.
            case 3: {
                String text = String.valueOf(s);
                ((HakiCrashHandlerActivity) this.target).userInput = text;
                break;
            }
            default: {
                // Keep the cached line count (at least 1, at most maxLines) in step with the text.
                AutoSizeTextView textView = (AutoSizeTextView) this.target;
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                int lines = 1;
                // With layout height -3, the count is compared first and requestLayout runs only
                // when it changes; otherwise the count is set without a relayout. Examples: a line
                // count of 0 gives 1, and 7 lines with maxLines 5 gives 5.
                if (layoutParams != null && layoutParams.height == -3) {
                    if (textView.visibleLineCount != (textView.getLineCount() == 0 ? 1
                            : textView.getLineCount() > textView.getMaxLines() ? textView.getMaxLines() : textView.getLineCount())) {
                        if (textView.getLineCount() != 0) {
                            if (textView.getLineCount() > textView.getMaxLines()) {
                                lines = textView.getMaxLines();
                            } else {
                                lines = textView.getLineCount();
                            }
                        }
                        textView.visibleLineCount = lines;
                        textView.requestLayout();
                    }
                } else {
                    if (textView.getLineCount() != 0) {
                        if (textView.getLineCount() > textView.getMaxLines()) {
                            lines = textView.getMaxLines();
                        } else {
                            lines = textView.getLineCount();
                        }
                    }
                    textView.visibleLineCount = lines;
                }
                return;
            }
        }
    }

}
