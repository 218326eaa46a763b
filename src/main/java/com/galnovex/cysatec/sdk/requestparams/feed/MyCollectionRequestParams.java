package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * One request class serves two endpoints: the user's collection, or the daily speak list when the
 * builder's daily flag is set.
 */
public class MyCollectionRequestParams extends CKRequestParams {
  /**
   * The builder is kept by reference, so setDaily called after build() still changes the URL.
   */
  private MyCollectionRequestParams.Builder builder;

  protected MyCollectionRequestParams(Builder builder) {
    super(builder);
    this.builder = builder;

  }

  @Override
  public String getUrl() {
    // Defaults to the collection endpoint when there is no builder.
    boolean isDaily = false;
    if (builder != null) {
      isDaily = builder.isDaily();
    }
    // true selects daily_speak. false, which is also the builder's default, selects my_collection.
    if (isDaily) {
      return getUrl(R.string.daily_speak);
    } else {
      getUrl(R.string.my_collection);
      return getUrl(R.string.my_collection);
    }
  }

  @Override
  public Map<String, String> getRequestParams() {
    return mRequestParams;
  }

  public static class Builder extends BaseBuilder<MyCollectionRequestParams> {

    private boolean isDaily = false;

    public Builder(Context mContext) {
      super(mContext);
    }

    /**
     * Call this before the URL is read. The flag is read each time getUrl runs.
     */
    public void setDaily(boolean daily) {
      isDaily = daily;
    }

    public boolean isDaily() {
      return isDaily;
    }

    @Override
    public MyCollectionRequestParams build() {
      return new MyCollectionRequestParams(this);
    }
  }
}
