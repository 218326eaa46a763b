// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: a view (or nothing) that shows the progress of one transfer.
package com.hjy.http.upload.progressaware;

import android.view.View;

public interface ProgressAware {

    int getId();

    View getWrappedView();

    boolean isCollected();

    boolean setProgress(int percent);

    void setVisibility(int visibility);
}
