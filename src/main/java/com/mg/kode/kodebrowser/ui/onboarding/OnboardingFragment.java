/*
 * Each page is created by newInstance, which stores two strings and two resource ids in the
 * arguments. onCreateView inflates the page, binds the view fields and copies those four values
 * into them.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;

/** One onboarding page: icon, title, text and background image. */
public class OnboardingFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_INFO = "info";
    private static final String ARG_ICON = "icon";
    private static final String ARG_BG = "bg";

    ImageView mIvIcon;
    TextView mTvTitle;
    TextView mTvInfo;
    ImageView mIvBGImage;

    /**
     * iconRes and bgRes are drawable resource ids rather than drawables, so they fit in the
     * arguments bundle.
     */
    public static OnboardingFragment newInstance(String title, String info, int iconRes, int bgRes) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_INFO, info);
        args.putInt(ARG_ICON, iconRes);
        args.putInt(ARG_BG, bgRes);
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        ButterKnife.bind(this, view);
        // requireArguments throws if the fragment was made without newInstance; because the
        // arguments persist with the fragment, a recreated page shows the same content.
        Bundle args = requireArguments();
        mTvTitle.setText(args.getString(ARG_TITLE));
        mTvInfo.setText(args.getString(ARG_INFO));
        mIvIcon.setImageResource(args.getInt(ARG_ICON));
        mIvBGImage.setImageResource(args.getInt(ARG_BG));
        return view;
    }
}
