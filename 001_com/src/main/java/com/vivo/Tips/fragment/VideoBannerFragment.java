/*
 * Hosts one BannerVideoView and ties its player to the fragment lifecycle. Playback resumes in
 * onResume and stops in onStop, and the player is released both when the view is destroyed and
 * when the fragment is destroyed. The field is set only in onCreateView, so every method checks it
 * for null and does nothing before the view exists. Callers drive the banner through bindBanner
 * and the other public methods, each of which forwards to a single BannerVideoView call.
 */
package com.vivo.Tips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.view.BannerVideoView;

public class VideoBannerFragment extends Fragment {

    /**
     * Public so the host can reach the view directly; null until onCreateView runs.
     */
    public BannerVideoView videoView;

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_banner, container, false);
        videoView = view.findViewById(R.id.video);
        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onInflate( Context context,  AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resumeOrStopPlayer(true);
        }
    }

    @Override
    public void onStop() {
        if (videoView != null) {
            // The player is stopped before super.onStop, so it is halted before the fragment
            // reaches the stopped state.
            videoView.resumeOrStopPlayer(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * Hands the banner data to the view's startPlayer; it has no effect if called before
     * onCreateView.
     */
    public void bindBanner(PelroTec pelroTec) {
        if (videoView != null) {
            videoView.startPlayer(pelroTec);
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.handleBackAction();
        }
    }

    /**
     * 关闭分享弹窗
     */
    public void dismissShareDialog() {
        // The dialog is dismissed only while the activity is not finishing, but its listener is
        // cleared in either case.
        if (videoView != null && videoView.getShareDialog() != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                videoView.getShareDialog().dismiss();
            }
            videoView.getShareDialog().clearListener();
        }
    }

    public void startVideo() {
        if (videoView != null) {
            videoView.showErrorState();
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.showLoadingState();
        }
    }

    public void releaseVideo() {
        if (videoView != null) {
            videoView.togglePlayback();
        }
    }

}
