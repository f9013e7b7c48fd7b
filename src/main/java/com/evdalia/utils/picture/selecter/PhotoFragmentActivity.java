/*
 * Hosts a PhotoFragment in the tab_content container. On each creation it also asks for
 * write-external-storage permission: if granted, it clears the picture library's cache directory,
 * and if not, it shows a short toast.
 */
package com.evdalia.utils.picture.selecter;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.evdalia.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PhotoFragmentActivity extends AppCompatActivity {

    private PhotoFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simp);

        // On recreation the fragment manager has already restored the fragment, so it is found
        // again by the "picture" tag instead of adding a second copy.
        if (savedInstanceState == null) {
            fragment = new PhotoFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.tab_content, fragment, "picture").show(fragment).commit();

        } else {
            fragment = (PhotoFragment)
                    getSupportFragmentManager().findFragmentByTag("picture");
        }
        // The request runs again on every onCreate, including recreation, and the empty onError
        // and onComplete mean errors from it are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(PhotoFragmentActivity.this);
                        } else {
                            Toast.makeText(PhotoFragmentActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
