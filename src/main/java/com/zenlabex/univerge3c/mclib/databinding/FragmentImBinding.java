/*
 * Inflates or wraps the instant-message screen layout and hands out typed references to its
 * message list, text entry, send button and send container, its file selection controls and an
 * included go-to-latest section. Both inflate overloads funnel into bind. bind checks nine child
 * ids in turn below the root, wraps the included section in its own ItemGoToLatestBinding, and
 * constructs the object from the results. An id that finds no view stops the checks and is
 * reported in a NullPointerException. A root that is not a ConstraintLayout fails at the final
 * cast.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;
import com.zenlabex.univerge3c.mclib.widgets.NecTextInputEditText;

public final class FragmentImBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView chatContainer;

    @NonNull
    public final NecTextInputEditText chatEdit;

    @NonNull
    public final TextInputLayout chatEditInputLayout;

    @NonNull
    public final ImageButton chatSend;

    @NonNull
    public final ConstraintLayout chatSendContainer;

    /**
     * Holds the binding of the included layout rather than a raw View, so that section's children
     * are reached through goToLatest's own fields.
     */
    @NonNull
    public final ItemGoToLatestBinding goToLatest;

    @NonNull
    public final ImageButton ibClearSelectedFile;

    @NonNull
    public final ImageButton ibSelectFile;

    @NonNull
    public final TextView tvSelectedFileName;

    @NonNull
    public static FragmentImBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can build the root's LayoutParams. Attaching happens
        // below, so the inflated root, not the parent, reaches bind.
        View rootView = inflater.inflate(R.layout.fragment_im, parent, false);
        // Callers passing true must also pass a parent, since parent.addView is called without a
        // null check.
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
     * Only bind calls this, and only after every reference has been checked for null.
     */
    private FragmentImBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView chatContainer,
            @NonNull NecTextInputEditText chatEdit,
            @NonNull TextInputLayout chatEditInputLayout, @NonNull ImageButton chatSend,
            @NonNull ConstraintLayout chatSendContainer, @NonNull ItemGoToLatestBinding goToLatest,
            @NonNull ImageButton ibClearSelectedFile, @NonNull ImageButton ibSelectFile,
            @NonNull TextView tvSelectedFileName) {
        this.rootView = rootView;
        this.chatContainer = chatContainer;
        this.chatEdit = chatEdit;
        this.chatEditInputLayout = chatEditInputLayout;
        this.chatSend = chatSend;
        this.chatSendContainer = chatSendContainer;
        this.goToLatest = goToLatest;
        this.ibClearSelectedFile = ibClearSelectedFile;
        this.ibSelectFile = ibSelectFile;
        this.tvSelectedFileName = tvSelectedFileName;
    }

    @NonNull
    public static FragmentImBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups go in a fixed order. When more than one view is missing, only the earliest
            // in this sequence is named in the exception.
            id = R.id.chat_container;
            RecyclerView chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.chat_edit;
            NecTextInputEditText chatEdit = ViewBindings.findChildViewById(rootView, id);
            if (chatEdit == null) {
                break missingId;
            }

            id = R.id.chat_edit_inputLayout;
            TextInputLayout chatEditInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatEditInputLayout == null) {
                break missingId;
            }

            id = R.id.chat_send;
            ImageButton chatSend = ViewBindings.findChildViewById(rootView, id);
            if (chatSend == null) {
                break missingId;
            }

            id = R.id.chat_send_container;
            ConstraintLayout chatSendContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatSendContainer == null) {
                break missingId;
            }

            id = R.id.go_to_latest;
            // Typed as View because only the included layout's root is needed here.
            // ItemGoToLatestBinding.bind then resolves that layout's children.
            View goToLatest = ViewBindings.findChildViewById(rootView, id);
            if (goToLatest == null) {
                break missingId;
            }
            // Runs before id moves on to the next lookup. Anything thrown here comes from the
            // included binding, not from the missing-id path below.
            ItemGoToLatestBinding binding_goToLatest = ItemGoToLatestBinding.bind(goToLatest);

            id = R.id.ibClearSelectedFile;
            ImageButton ibClearSelectedFile = ViewBindings.findChildViewById(rootView, id);
            if (ibClearSelectedFile == null) {
                break missingId;
            }

            id = R.id.ibSelectFile;
            ImageButton ibSelectFile = ViewBindings.findChildViewById(rootView, id);
            if (ibSelectFile == null) {
                break missingId;
            }

            id = R.id.tvSelectedFileName;
            TextView tvSelectedFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedFileName == null) {
                break missingId;
            }

            // All nine references are non-null by this point. The included layout is stored as its
            // binding object, not as the raw view found above.
            return new FragmentImBinding((ConstraintLayout) rootView, chatContainer, chatEdit,
                    chatEditInputLayout, chatSend, chatSendContainer, binding_goToLatest,
                    ibClearSelectedFile, ibSelectFile, tvSelectedFileName);
        }
        // id still names the lookup that returned null. For example, it is R.id.chat_send if the
        // send button is absent. getResourceName expands it to a full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
