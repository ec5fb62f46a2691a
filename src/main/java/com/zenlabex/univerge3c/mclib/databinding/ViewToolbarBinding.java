package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout file {@code res/layout/view_toolbar.xml}.
 * Contains references to the views. Has binding-related methods and some more utility methods.
 */
public final class ViewToolbarBinding implements ViewBinding {

    /**
     * The root view of the layout file, that this {@link ViewBinding} is associated to.
     */
    @NonNull
    private final Toolbar rootView;

    /**
     * The view with ID {@code toolbar}.
     * Access the root of the layout binding that is associated to this {@link ViewBinding} instance.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The view with ID {@code toolbar_logo}.
     */
    @NonNull
    public final AppCompatImageView toolbarLogo;

    /**
     * The view with ID {@code toolbar_presence_layout}.
     */
    @NonNull
    public final ItemToolbarPresenceBinding toolbarPresenceLayout;

    /**
     * The view with ID {@code toolbar_right_button}.
     */
    @NonNull
    public final AppCompatImageView toolbarRightButton;

    /**
     * The view with ID {@code toolbar_title}.
     */
    @NonNull
    public final AppCompatTextView toolbarTitle;

    private ViewToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatImageView toolbarLogo,
            @NonNull ItemToolbarPresenceBinding toolbarPresenceLayout,
            @NonNull AppCompatImageView toolbarRightButton,
            @NonNull AppCompatTextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarLogo = toolbarLogo;
        this.toolbarPresenceLayout = toolbarPresenceLayout;
        this.toolbarRightButton = toolbarRightButton;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ViewToolbarBinding} for the provided {@link LayoutInflater}
     * and does not attach it to a parent view.
     */
    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link ViewToolbarBinding} for the provided {@link LayoutInflater}
     * and optionally does attach it to a parent view.
     * @param parent
     *     The view that the {@link ViewBinding} has to be attached to, if {@code attachToParent}
     *     is true; Otherwise this parameter is only used to read layout params.
     * @param attachToParent
     *     {@code true} to attach the inflated layout to {@code parent}, {@code false} otherwise.
     */
    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that root is the Toolbar itself, not parent. parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.view_toolbar, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the view in the given {@code rootView} and binds it to a new instance of
     * {@link ViewToolbarBinding}, or throws a {@link NullPointerException} if it is not present.
     * @param rootView
     *   The view which contains all views that should be bound.
     * @throws NullPointerException if any view is not found
     */
    @NonNull
    public static ViewToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The toolbar id sits on the root, which findChildViewById does not search, so the
            // root is cast instead. toolbar and rootView are therefore the same object. A root of
            // another type throws ClassCastException before any lookup, and no id is set for it.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_logo;
            AppCompatImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLogo == null) {
                break missingId;
            }

            id = R.id.toolbar_presence_layout;
            // The included layout is found as a plain View and is only checked for presence here.
            View toolbarPresenceLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPresenceLayout == null) {
                break missingId;
            }
            // Wraps the included view in its own binding so its children are reached through
            // toolbarPresenceLayout. This runs before the right button and title lookups, so any
            // exception it throws comes first.
            ItemToolbarPresenceBinding viewToolbarPresenceLayout = ItemToolbarPresenceBinding.bind(toolbarPresenceLayout);

            id = R.id.toolbar_right_button;
            AppCompatImageView toolbarRightButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRightButton == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ViewToolbarBinding((Toolbar) rootView, toolbar, toolbarLogo,
                    viewToolbarPresenceLayout, toolbarRightButton, toolbarTitle);
        }
        // id holds the first lookup that failed. The root cast sets no id, so it never appears in
        // this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
