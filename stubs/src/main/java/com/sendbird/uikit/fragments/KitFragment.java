// Stand-in for the chat UI kit (com.sendbird.uikit): what every kit screen shares. Screens are plain
// views made in code (the stand-in has no layouts); the header follows the builder's settings, and
// views the app looks up by its own R ids get those ids by name at run time.
package com.sendbird.uikit.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.widgets.AppBarView;

import java.util.function.Supplier;

public abstract class KitFragment extends Fragment {
    static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";
    static final String KEY_USE_HEADER = "KEY_USE_HEADER";
    static final String KEY_HEADER_TITLE = "KEY_HEADER_TITLE";
    static final String KEY_USE_LEFT = "KEY_USE_HEADER_LEFT_BUTTON";
    static final String KEY_USE_RIGHT = "KEY_USE_HEADER_RIGHT_BUTTON";
    static final String KEY_LEFT_ICON = "KEY_HEADER_LEFT_BUTTON_ICON";
    static final String KEY_LEFT_TINT = "KEY_HEADER_LEFT_BUTTON_TINT";
    static final String KEY_RIGHT_ICON = "KEY_HEADER_RIGHT_BUTTON_ICON";
    static final String KEY_RIGHT_TINT = "KEY_HEADER_RIGHT_BUTTON_TINT";
    static final String KEY_EMPTY_ICON = "KEY_EMPTY_ICON";
    static final String KEY_EMPTY_TINT = "KEY_EMPTY_ICON_TINT";
    static final String KEY_EMPTY_TEXT = "KEY_EMPTY_TEXT";

    View.OnClickListener headerLeftButtonListener;
    View.OnClickListener headerRightButtonListener;

    Bundle args() {
        Bundle b = getArguments();
        return b == null ? new Bundle() : b;
    }

    String channelUrl() {
        return args().getString(KEY_CHANNEL_URL);
    }

    /** The id the app's own resources give this name, or View.NO_ID. */
    int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    AppBarView buildHeader(String defaultTitle) {
        Bundle a = args();
        AppBarView bar = new AppBarView(requireContext());
        bar.setVisibility(a.getBoolean(KEY_USE_HEADER, true) ? View.VISIBLE : View.GONE);
        bar.getTitleTextView().setText(a.getString(KEY_HEADER_TITLE, defaultTitle));
        bar.getLeftImageButton().setVisibility(a.getBoolean(KEY_USE_LEFT, true) ? View.VISIBLE : View.GONE);
        bar.getRightImageButton().setVisibility(a.getBoolean(KEY_USE_RIGHT, false) ? View.VISIBLE : View.GONE);
        // With no icon in the arguments, this stub shows a platform drawable on the left button,
        // where the kit shows its own back-arrow icon.
        if (a.getInt(KEY_LEFT_ICON) != 0) bar.getLeftImageButton().setImageResource(a.getInt(KEY_LEFT_ICON));
        else bar.getLeftImageButton().setImageResource(android.R.drawable.ic_media_previous);
        bar.getLeftImageButton().setImageTintList(a.getParcelable(KEY_LEFT_TINT));
        if (a.getInt(KEY_RIGHT_ICON) != 0) bar.getRightImageButton().setImageResource(a.getInt(KEY_RIGHT_ICON));
        bar.getRightImageButton().setImageTintList(a.getParcelable(KEY_RIGHT_TINT));
        bar.getLeftImageButton().setOnClickListener(headerLeftButtonListener != null ? headerLeftButtonListener
                : v -> goBack());
        bar.getRightImageButton().setOnClickListener(headerRightButtonListener);
        return bar;
    }

    /** The text shown when a list is empty, with the builder's icon and text if any. */
    TextView buildEmptyView(String defaultText) {
        Bundle a = args();
        TextView empty = new TextView(requireContext());
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        empty.setPadding(pad, pad, pad, pad);
        empty.setText(a.getInt(KEY_EMPTY_TEXT) != 0 ? getString(a.getInt(KEY_EMPTY_TEXT)) : defaultText);
        if (a.getInt(KEY_EMPTY_ICON) != 0) {
            empty.setCompoundDrawablesWithIntrinsicBounds(0, a.getInt(KEY_EMPTY_ICON), 0, 0);
            empty.setCompoundDrawableTintList(a.getParcelable(KEY_EMPTY_TINT));
        }
        empty.setVisibility(View.GONE);
        return empty;
    }

    LinearLayout column() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /** Shows another kit screen in this screen's container, with a way back. */
    void open(Fragment fragment) {
        if (getId() == 0 || !isActive()) return;
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }

    void goBack() {
        if (isActive()) requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    void toast(String text) {
        if (getContext() != null) Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected boolean isActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !requireActivity().isFinishing();
    }

    /** Builder settings shared by all kit screens; B is the concrete builder, F the fragment it builds. */
    public abstract static class KitBuilder<B extends KitBuilder<B, F>, F extends KitFragment> {
        final Bundle args = new Bundle();
        F customFragment;
        private View.OnClickListener headerLeftButtonListener;
        private View.OnClickListener headerRightButtonListener;

        /** The theme (a style resource) is not applied: the stand-in draws plain views. */
        KitBuilder(String channelUrl, int themeResId) {
            args.putString(KEY_CHANNEL_URL, channelUrl);
        }

        @SuppressWarnings("unchecked")
        B self() {
            return (B) this;
        }

        public B setUseHeader(boolean useHeader) {
            args.putBoolean(KEY_USE_HEADER, useHeader);
            return self();
        }

        public B setHeaderTitle(String title) {
            args.putString(KEY_HEADER_TITLE, title);
            return self();
        }

        public B setUseHeaderLeftButton(boolean use) {
            args.putBoolean(KEY_USE_LEFT, use);
            return self();
        }

        public B setUseHeaderRightButton(boolean use) {
            args.putBoolean(KEY_USE_RIGHT, use);
            return self();
        }

        public B setHeaderLeftButtonIcon(int resId, ColorStateList tint) {
            args.putInt(KEY_LEFT_ICON, resId);
            args.putParcelable(KEY_LEFT_TINT, tint);
            return self();
        }

        public B setHeaderRightButtonIcon(int resId, ColorStateList tint) {
            args.putInt(KEY_RIGHT_ICON, resId);
            args.putParcelable(KEY_RIGHT_TINT, tint);
            return self();
        }

        public B setHeaderLeftButtonListener(View.OnClickListener listener) {
            headerLeftButtonListener = listener;
            return self();
        }

        public B setHeaderRightButtonListener(View.OnClickListener listener) {
            headerRightButtonListener = listener;
            return self();
        }

        /** The app's fragment if one was set, else a plain one; the settings go to its arguments. */
        F build(Supplier<F> plain) {
            F fragment = customFragment != null ? customFragment : plain.get();
            Bundle b = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            b.putAll(args);
            fragment.setArguments(b);
            fragment.headerLeftButtonListener = headerLeftButtonListener;
            fragment.headerRightButtonListener = headerRightButtonListener;
            return fragment;
        }
    }
}
