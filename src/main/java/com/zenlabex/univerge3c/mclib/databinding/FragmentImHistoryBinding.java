/*
 * Inflates or wraps the message history layout and hands out typed references to its message list,
 * pull-to-refresh container and empty-state text. It also exposes the filter holder and the start
 * and end date labels and values. Every inflate path ends in bind. bind looks up eight children
 * below the root in a fixed order and builds the object only if all of them are present. A missing
 * child stops the lookups and throws a NullPointerException carrying that child's resource name.
 * The root must be a ConstraintLayout for the final cast.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

public final class FragmentImHistoryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView chatContainer;

    @NonNull
    public final SwipeRefreshLayout chatRefresh;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final TextView endDateLabel;

    @NonNull
    public final TextView endDateText;

    @NonNull
    public final ConstraintLayout filterHolder;

    @NonNull
    public final TextView startDateLabel;

    @NonNull
    public final TextView startDateText;

    @NonNull
    public static FragmentImHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving placement of the returned root to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching stays false here, so inflate returns the layout root while the parent still
        // shapes its LayoutParams.
        View rootView = inflater.inflate(R.layout.fragment_im_history, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so every instance first passes the null checks in bind.
     */
    private FragmentImHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView chatContainer, @NonNull SwipeRefreshLayout chatRefresh,
            @NonNull AppCompatTextView emptyText, @NonNull TextView endDateLabel,
            @NonNull TextView endDateText, @NonNull ConstraintLayout filterHolder,
            @NonNull TextView startDateLabel, @NonNull TextView startDateText) {
        this.rootView = rootView;
        this.chatContainer = chatContainer;
        this.chatRefresh = chatRefresh;
        this.emptyText = emptyText;
        this.endDateLabel = endDateLabel;
        this.endDateText = endDateText;
        this.filterHolder = filterHolder;
        this.startDateLabel = startDateLabel;
        this.startDateText = startDateText;
    }

    @NonNull
    public static FragmentImHistoryBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Checked in this order. The first id that finds no view is the one reported, even if
            // later ones are missing too.
            id = R.id.chat_container;
            RecyclerView chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.chat_refresh;
            SwipeRefreshLayout chatRefresh = ViewBindings.findChildViewById(rootView, id);
            if (chatRefresh == null) {
                break missingId;
            }

            id = R.id.empty_text;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.end_date_label;
            TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (endDateLabel == null) {
                break missingId;
            }

            id = R.id.end_date_text;
            TextView endDateText = ViewBindings.findChildViewById(rootView, id);
            if (endDateText == null) {
                break missingId;
            }

            id = R.id.filter_holder;
            ConstraintLayout filterHolder = ViewBindings.findChildViewById(rootView, id);
            if (filterHolder == null) {
                break missingId;
            }

            id = R.id.start_date_label;
            TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (startDateLabel == null) {
                break missingId;
            }

            id = R.id.start_date_text;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned views. rootView itself is never looked
            // up, only cast.
            return new FragmentImHistoryBinding((ConstraintLayout) rootView, chatContainer,
                    chatRefresh, emptyText, endDateLabel, endDateText, filterHolder, startDateLabel,
                    startDateText);
        }
        // id holds the failing lookup's id. For example, it is R.id.start_date_text when only that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
