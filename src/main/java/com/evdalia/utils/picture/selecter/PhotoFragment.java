/*
 * The view is inflated in onCreateView, which also stores the image view that onActivityResult
 * later fills. The pick button opens the system picker for any image type.
 */
package com.evdalia.utils.picture.selecter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdalia.R;

//选择一张图片并显示，结果同时交回宿主Activity
public class PhotoFragment extends Fragment {
    private static final int REQUEST_PICK = 1;
    private ImageView photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        photo = view.findViewById(R.id.photo);
        view.findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own startActivityForResult is used, so the result comes back to
                // this fragment's onActivityResult under REQUEST_PICK.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing intent changes nothing.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            Glide.with(this).load(data.getData()).into(photo);
            // The host activity gets RESULT_OK and the picker's intent as its own result, but it
            // is not finished here.
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }
}
