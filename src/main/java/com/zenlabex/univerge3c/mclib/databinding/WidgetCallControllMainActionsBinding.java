package com.zenlabex.univerge3c.mclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlabex.univerge3c.mclib.R;

/**
 * A view binding class for the layout file {@code res/layout/widget_call_controll_main_actions.xml}.
 * Contains references to the views. Has binding-related methods and some more utility methods.
 */
public final class WidgetCallControllMainActionsBinding implements ViewBinding {

    /**
     * The root view of the layout file, that this {@link ViewBinding} is associated to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view with ID {@code call}.
     */
    @NonNull
    public final RelativeLayout call;

    /**
     * The view with ID {@code call_btn}.
     */
    @NonNull
    public final AppCompatImageButton callBtn;

    /**
     * The view with ID {@code call_options}.
     * Access the root of the layout binding that is associated to this {@link ViewBinding} instance.
     */
    @NonNull
    public final LinearLayout callOptions;

    /**
     * The view with ID {@code keypad}.
     */
    @NonNull
    public final RelativeLayout keypad;

    /**
     * The view with ID {@code keypad_btn}.
     */
    @NonNull
    public final AppCompatImageButton keypadBtn;

    /**
     * The view with ID {@code reject}.
     */
    @NonNull
    public final RelativeLayout reject;

    /**
     * The view with ID {@code reject_btn}.
     */
    @NonNull
    public final AppCompatImageButton rejectBtn;

    /**
     * The view with ID {@code video}.
     */
    @NonNull
    public final RelativeLayout video;

    /**
     * The view with ID {@code video_btn}.
     */
    @NonNull
    public final AppCompatImageButton videoBtn;

    /**
     * The view with ID {@code vm}.
     */
    @NonNull
    public final RelativeLayout vm;

    /**
     * The view with ID {@code vm_btn}.
     */
    @NonNull
    public final AppCompatImageButton vmBtn;

    /**
     * Called only from bind, after every lookup has succeeded. callOptions is the same object as
     * rootView.
     */
    private WidgetCallControllMainActionsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout call, @NonNull AppCompatImageButton callBtn,
            @NonNull LinearLayout callOptions, @NonNull RelativeLayout keypad,
            @NonNull AppCompatImageButton keypadBtn, @NonNull RelativeLayout reject,
            @NonNull AppCompatImageButton rejectBtn, @NonNull RelativeLayout video,
            @NonNull AppCompatImageButton videoBtn, @NonNull RelativeLayout vm,
            @NonNull AppCompatImageButton vmBtn) {
        this.rootView = rootView;
        this.call = call;
        this.callBtn = callBtn;
        this.callOptions = callOptions;
        this.keypad = keypad;
        this.keypadBtn = keypadBtn;
        this.reject = reject;
        this.rejectBtn = rejectBtn;
        this.video = video;
        this.videoBtn = videoBtn;
        this.vm = vm;
        this.vmBtn = vmBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link WidgetCallControllMainActionsBinding} for the provided {@link LayoutInflater}
     * and does not attach it to a parent view.
     */
    @NonNull
    public static WidgetCallControllMainActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link WidgetCallControllMainActionsBinding} for the provided {@link LayoutInflater}
     * and optionally does attach it to a parent view.
     * @param parent
     *     The view that the {@link ViewBinding} has to be attached to, if {@code attachToParent}
     *     is true; Otherwise this parameter is only used to read layout params.
     * @param attachToParent
     *     {@code true} to attach the inflated layout to {@code parent}, {@code false} otherwise.
     */
    @NonNull
    public static WidgetCallControllMainActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that root is the layout's own LinearLayout rather than parent.
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.widget_call_controll_main_actions, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the view in the given {@code rootView} and binds it to a new instance of
     * {@link WidgetCallControllMainActionsBinding}, or throws a {@link NullPointerException} if it is not present.
     * @param rootView
     *   The view which contains all views that should be bound.
     * @throws NullPointerException if any view is not found
     */
    @NonNull
    public static WidgetCallControllMainActionsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first missing
        // view. Lookups run in field order, and that order decides which id is reported when
        // several are missing.
        missingId: {
            id = R.id.call;
            RelativeLayout call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.call_btn;
            // Each button is searched from rootView, not from its RelativeLayout. A button placed
            // anywhere under the root is accepted.
            AppCompatImageButton callBtn = ViewBindings.findChildViewById(rootView, id);
            if (callBtn == null) {
                break missingId;
            }

            // call_options is the root itself, which findChildViewById does not search, so the
            // root is cast instead. A root that is not a LinearLayout throws ClassCastException
            // here, but only after call and call_btn were found. A missing call is reported first.
            LinearLayout callOptions = (LinearLayout) rootView;

            id = R.id.keypad;
            RelativeLayout keypad = ViewBindings.findChildViewById(rootView, id);
            if (keypad == null) {
                break missingId;
            }

            id = R.id.keypad_btn;
            AppCompatImageButton keypadBtn = ViewBindings.findChildViewById(rootView, id);
            if (keypadBtn == null) {
                break missingId;
            }

            id = R.id.reject;
            RelativeLayout reject = ViewBindings.findChildViewById(rootView, id);
            if (reject == null) {
                break missingId;
            }

            id = R.id.reject_btn;
            AppCompatImageButton rejectBtn = ViewBindings.findChildViewById(rootView, id);
            if (rejectBtn == null) {
                break missingId;
            }

            id = R.id.video;
            RelativeLayout video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_btn;
            AppCompatImageButton videoBtn = ViewBindings.findChildViewById(rootView, id);
            if (videoBtn == null) {
                break missingId;
            }

            id = R.id.vm;
            RelativeLayout vm = ViewBindings.findChildViewById(rootView, id);
            if (vm == null) {
                break missingId;
            }

            id = R.id.vm_btn;
            AppCompatImageButton vmBtn = ViewBindings.findChildViewById(rootView, id);
            if (vmBtn == null) {
                break missingId;
            }

            // The second cast of the same root cannot fail, because the cast above already
            // succeeded.
            return new WidgetCallControllMainActionsBinding((LinearLayout) rootView, call, callBtn,
                    callOptions, keypad, keypadBtn, reject, rejectBtn, video, videoBtn, vm, vmBtn);
        }
        // Reached only through a break. getResourceName throws Resources.NotFoundException for an
        // id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
