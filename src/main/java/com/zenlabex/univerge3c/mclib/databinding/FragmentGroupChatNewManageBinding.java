/*
 * Inflates or wraps the group chat management layout and hands out typed, non-null references to
 * its name field, name layout, participant count label, participant list and add-participant
 * button. Both inflate overloads end in bind. bind looks up each view below the given root in a
 * fixed order and builds the object only when all five are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root itself must be a LinearLayout, since
 * bind casts it.
 */
package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenlabex.univerge3c.mclib.R;

public final class FragmentGroupChatNewManageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addParticipant;

    @NonNull
    public final TextInputEditText name;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextView participantCount;

    @NonNull
    public final RecyclerView participantList;

    @NonNull
    public static FragmentGroupChatNewManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is left unattached and the caller
        // adds it wherever needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupChatNewManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent build the root's
        // LayoutParams, and inflate returns the layout root itself rather than the parent.
        // Attaching is done separately below.
        View rootView = inflater.inflate(R.layout.fragment_group_chat_new_manage, parent, false);
        // A caller passing true must also pass a non-null parent, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private FragmentGroupChatNewManageBinding(@NonNull LinearLayout rootView,
            @NonNull Button addParticipant, @NonNull TextInputEditText name,
            @NonNull TextInputLayout nameLayout, @NonNull TextView participantCount,
            @NonNull RecyclerView participantList) {
        this.rootView = rootView;
        this.addParticipant = addParticipant;
        this.name = name;
        this.nameLayout = nameLayout;
        this.participantCount = participantCount;
        this.participantList = participantList;
    }

    @NonNull
    public static FragmentGroupChatNewManageBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing only the earliest is
            // reported. For example, add_participant is reported before name.
            id = R.id.add_participant;
            Button addParticipant = ViewBindings.findChildViewById(rootView, id);
            if (addParticipant == null) {
                break missingId;
            }

            id = R.id.name;
            TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.participant_count;
            TextView participantCount = ViewBindings.findChildViewById(rootView, id);
            if (participantCount == null) {
                break missingId;
            }

            id = R.id.participant_list;
            RecyclerView participantList = ViewBindings.findChildViewById(rootView, id);
            if (participantList == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new FragmentGroupChatNewManageBinding((LinearLayout) rootView, addParticipant,
                    name, nameLayout, participantCount, participantList);
        }
        // id still holds the id whose lookup returned null. getResourceName turns it into a full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
