package com.galnovex.cysatec.base.esn.dispatch;

/**
 * Immutable set of optional listeners handed to DispatchManager.init; any listener may be null,
 * and dispatch then skips its actions.
 */
public class DispatchListenerContainer {

    /**
     * Fields are package-private so DispatchManager can read them directly; they are final and
     * fixed at build time.
     */
    final IFeedListener mFeedListener;
    final IContactListener mContactListener;
    final IEmailListener mEmailListener;
    final IChatListener mChatListener;
    final ICallListener mCallListener;
    final IBindListener mBindListener;
    final IAppListener mAppListener;
    final IOfflineListener mOfflineListener;
    final IGomainListener mGomainListener;
    final INoticeListener mNoticeListener;
    final IRedPacketListener mRedPacketListener;
    final IUserListener mUserListener;
    final IWebBrowserListener mWebBrowserListener;
    final IDocListener mDocListener;
    /**
     * One listener serves both CHOOSE_MAP and SHOW_MAP.
     */
    final IChooseMapListener mChooseMapListener;

    /**
     * Copies every builder field once, so later builder changes do not affect a built container.
     */
    private DispatchListenerContainer(Builder builder){
        mFeedListener=builder.feedListener;
        mContactListener=builder.contactListener;
        mEmailListener=builder.emailListener;
        mChatListener=builder.chatListener;
        mCallListener = builder.callListener;
        mBindListener = builder.bindListener;
        mAppListener = builder.appListener;
        mOfflineListener = builder.offlineListener;
        mGomainListener = builder.gomainListener;
        mNoticeListener = builder.noticeListener;
        mRedPacketListener=builder.redPacketListener;
        mUserListener=builder.userListener;
        mWebBrowserListener = builder.webBrowserListener;
        mDocListener=builder.mDocListener;
        mChooseMapListener = builder.chooseMapListener;
    }

    /**
     * Every setter is optional and returns the builder for chaining; unset listeners stay null.
     */
    public static class Builder{

        private IFeedListener feedListener;
        private IContactListener contactListener;
        private IEmailListener emailListener;
        private IChatListener chatListener;
        private ICallListener callListener;
        private IBindListener bindListener;
        private IAppListener appListener;
        private IOfflineListener offlineListener;
        private IGomainListener gomainListener;
        private INoticeListener noticeListener;
        private IRedPacketListener redPacketListener;
        private IUserListener userListener;
        private IWebBrowserListener webBrowserListener;
        private IDocListener mDocListener;
        private IChooseMapListener chooseMapListener;

        public Builder setFeedListener(IFeedListener feedListener){
            this.feedListener=feedListener;
            return this;
        }
        public Builder setContactListener(IContactListener contactListener){
            this.contactListener=contactListener;
            return this;
        }
        public Builder setEmailListener(IEmailListener emailListener){
            this.emailListener=emailListener;
            return this;
        }
        public Builder setChatListener(IChatListener chatListener){
            this.chatListener=chatListener;
            return this;
        }
        public Builder setCallListener(ICallListener callListener){
            this.callListener = callListener;
            return this;
        }
        public Builder setBindListener(IBindListener bindListener){
            this.bindListener = bindListener;
            return this;
        }
        public Builder setAppListener(IAppListener appListener){
            this.appListener = appListener;
            return this;
        }
        public Builder setOfflineListener(IOfflineListener offlineListener){
            this.offlineListener = offlineListener;
            return this;
        }
        public Builder setGomainListener(IGomainListener gomainListener){
            this.gomainListener = gomainListener;
            return this;
        }
        public Builder setNoticeListener(INoticeListener noticeListener){
            this.noticeListener = noticeListener;
            return this;
        }
        /**
         * This listener serves both PREPARE_RED_PACKET and RED_PACKET_DETAIL.
         */
        public Builder setRedPacketListener(IRedPacketListener redPacketListener){
            this.redPacketListener = redPacketListener;
            return this;
        }
        public Builder setUserListener(IUserListener userListener){
            this.userListener = userListener;
            return this;
        }
        public Builder setWebBrowserListener(IWebBrowserListener webBrowserListener) {
            this.webBrowserListener = webBrowserListener;
            return this;
        }
        public Builder setDocListener(IDocListener docListener){
            this.mDocListener = docListener;
            return this;
        }
        public Builder setChooseMapListener(IChooseMapListener chooseMapListener) {
            this.chooseMapListener = chooseMapListener;
            return this;
        }

        /**
         * Performs no checks; a builder with nothing set yields a container whose dispatches all
         * do nothing.
         */
        public DispatchListenerContainer build(){
            return new DispatchListenerContainer(this);
        }
    }
}
