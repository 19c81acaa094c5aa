/*
 * Shows an ad's dislike options in a custom dialog. The constructor flattens the ad's nested
 * filter words into one list of leaf options, and an inner adapter shows that list in the dislike
 * list view. Tapping a row dismisses the dialog and passes the chosen word to the optional
 * FilterListener. If the info carries a personalization prompt, a text view shows it; a click
 * notifies the optional PersonalizationListener and then opens the prompt activity. Both listeners
 * are read at click time, so they only need to be set before the user taps.
 */
package ad.feed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.csapp.wzccc.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    public final DislikeInfo dislikeInfo;

    /**
     * Leaf options built once in the constructor; never null, because filterOptions returns an
     * empty list for null input.
     */
    public final List<FilterWord> filterWords;

    /**
     * May be null, and then onCreate leaves the prompt view untouched.
     */
    public final PersonalizationPrompt personalizePrompt;

    public FilterListener filterListener;

    public PersonalizationListener promptListener;

    /**
     * info must be non-null, since getFilterWords and getPersonalizationPrompt are called on it
     * directly.
     */
    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        dislikeInfo = info;
        // For a word A with second options [B, C] followed by a plain word D, the list becomes [B,
        // C, D]; A itself is dropped.
        filterWords = filterOptions(dislikeInfo.getFilterWords());
        personalizePrompt = info.getPersonalizationPrompt();
    }

    // Flattens nested filter words into a single list of leaf options
    public final List<FilterWord> filterOptions(List<FilterWord> words) {
        List<FilterWord> options = new ArrayList<>();
        if (words == null) {
            return options;
        }
        for (FilterWord word : words) {
            // Words with second options are replaced by their leaves through recursion, so any
            // depth of nesting ends up flat.
            if (word.hasSecondOptions()) {
                options.addAll(filterOptions(word.getOptions()));
            } else {
                options.add(word);
            }
        }
        return options;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Holds the same id that onCreate looks up to attach the adapter and click listener.
        return new int[] {R.id.lv_dislike_custom};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs first; the lookups below expect the views of the layout named by
        // getLayoutId.
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on any tap, whether or not a listener is set.
                dismiss();
                if (filterListener != null) {
                    FilterWord filterWord = null;
                    // If the lookup or cast fails, the exception is swallowed and the listener
                    // receives null.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                    }
                    filterListener.onFilterSelected(filterWord);
                }
            }
        });
        if (personalizePrompt != null) {
            TextView promptView = findViewById(R.id.tv_personalize_prompt);
            promptView.setVisibility(View.VISIBLE);
            promptView.setText(personalizePrompt.getName());
            promptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promptListener != null) {
                        promptListener.onPersonalizePrompt(personalizePrompt);
                    }
                    // The prompt activity starts even when no promptListener has been set.
                    startPersonalizePromptActivity();
                }
            });
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    // Called with the selected filter word
    public interface FilterListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    // Called when the personalization prompt is clicked
    public interface PersonalizationListener {
        void onPersonalizePrompt(PersonalizationPrompt prompt);
    }

    public void setPromptListener(PersonalizationListener promptListener) {
        this.promptListener = promptListener;
    }

    public class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The dialog builds filterWords with its own constructor, so the null branch yields 0
            // only as a guard.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException; the click handler
            // catches this.
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Builds a fresh TextView for each row and ignores convertView, so rows are never
            // recycled.
            TextView textView = new TextView(getContext());
            // setPadding takes pixels, so each side gets 40 px whatever the screen density.
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            notifyDataSetChanged();
            return textView;
        }
    }
}
