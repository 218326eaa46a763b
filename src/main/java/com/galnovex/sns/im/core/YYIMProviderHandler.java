package com.galnovex.sns.im.core;

import com.galnovex.sns.im.provider.ChatGroupMemberProvider;
import com.galnovex.sns.im.provider.ChatGroupProvider;
import com.galnovex.sns.im.provider.IAutoLogoutProvider;
import com.galnovex.sns.im.provider.IChatGroupMemberProvider;
import com.galnovex.sns.im.provider.IChatGroupProvider;
import com.galnovex.sns.im.provider.IESNApiProvider;
import com.galnovex.sns.im.provider.IRosterProvider;
import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.sns.im.provider.IUserProvider;
import com.galnovex.sns.im.provider.RosterProvider;
import com.galnovex.sns.im.provider.UserProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 扩展属性持有者，外部可替换impl
 */
public class YYIMProviderHandler {

    private static YYIMProviderHandler instance = new YYIMProviderHandler();

    /**
     * Built-in implementations keyed by interface name. The token, logout and ESN API interfaces
     * have no default here.
     */
    private ConcurrentHashMap<String, Object> defProviders = new ConcurrentHashMap<String, Object>();
    /**
     * Implementations registered by the caller. Whether one is used is decided by the settings
     * flags, not by whether an entry is present in this map.
     */
    private ConcurrentHashMap<String, Object> cusProviders = new ConcurrentHashMap<String, Object>();

    public static synchronized YYIMProviderHandler getInstance() {
        return instance;
    }

    private YYIMProviderHandler() {
        registerAllDefProvider();
    }

    private void registerAllDefProvider() {
        defProviders.put(IChatGroupMemberProvider.class.getName(), new ChatGroupMemberProvider());
        defProviders.put(IChatGroupProvider.class.getName(), new ChatGroupProvider());
        defProviders.put(IRosterProvider.class.getName(), new RosterProvider());
        defProviders.put(IUserProvider.class.getName(), new UserProvider());
    }

    private void registerProvider(String mark, Object provider) {
        cusProviders.put(mark, provider);
    }

    /* 自定义群成员列表提供更新方式 */
    public void registerChatGroupMemberProvider(IChatGroupMemberProvider groupMembersProvider) {
        registerProvider(IChatGroupMemberProvider.class.getName(), groupMembersProvider);
        // Setting this flag makes the getter always return the custom provider, and throw if it
        // was registered as null.
        YYIMChatManager.getInstance().getYmSettings().setChatGroupMemberLoadedInCustomer(true);
    }

    /* 自定义群列表提供更新方式 */
    public void registerChatGroupProvider(IChatGroupProvider groupProvider) {
        registerProvider(IChatGroupProvider.class.getName(), groupProvider);
        YYIMChatManager.getInstance().getYmSettings().setChatGroupLoadedInCustomer(true);
    }

    /* 自定义联系人列表提供方式 */
    public void registerRosterProvider(IRosterProvider provider) {
        registerProvider(IRosterProvider.class.getName(), provider);
        YYIMChatManager.getInstance().getYmSettings().setRosterLoadedInCustomer(true);
    }

    /* 自动注销提供方式 */
    public void registerKickOffLogoutProvider(IAutoLogoutProvider provider) {
        registerProvider(IAutoLogoutProvider.class.getName(), provider);
    }


    /* 自定义用户信息提供方式 */
    public void registerUserProvider(IUserProvider provider) {
        registerProvider(IUserProvider.class.getName(), provider);
        YYIMChatManager.getInstance().getYmSettings().setUserLoadedInCustomer(true);
    }

    /* 自定义外连接口提供方式 */
    public void registerEsnApiProvider(IESNApiProvider provider) {
        registerProvider(IESNApiProvider.class.getName(), provider);
    }

    /* 自定义token提供方式，允许自动登录时立即登录 */
    public void registerTokenProvider(ITokenProvider provider) {
        registerProvider(ITokenProvider.class.getName(), provider);
        // The flag is set before login so that any token lookup during login finds this provider.
        YYIMChatManager.getInstance().getYmSettings().setTokenLoadedInCustomer(true);
        if (YYIMChat.isAllowAutoLogin()) {
            YYIMSessionManager.getInstance().login(YYIMSessionManager.getInstance().getAccount(), false,
                    null);
        }
    }

    /**
     * 获取外连提供接口
     * 
     * @return IESNApiProvider
     */
    public IESNApiProvider getEsnApiProvider() {
        return (IESNApiProvider) cusProviders.get(IESNApiProvider.class.getName());
    }

    /**
     * 获取群成员提供接口
     * 
     * @return IChatGroupMemberProvider
     */
    public IChatGroupMemberProvider getChatGroupMemberProvider() {

        IChatGroupMemberProvider provider;
        if (YYIMChatManager.getInstance().getYmSettings().getChatGroupMemberLoadedInCustomer()) {
            provider = (IChatGroupMemberProvider) cusProviders.get(IChatGroupMemberProvider.class.getName());
            if (null == provider) {
                throw new RuntimeException("自定义 IChatGroupMemberProvider 不能为空");
            }
        } else {
            provider = (IChatGroupMemberProvider) defProviders.get(IChatGroupMemberProvider.class.getName());
        }
        return provider;
    }

    /**
     * 获取自动登出接口
     * 
     * @return IAutoLogoutProvider
     */
    public IAutoLogoutProvider getAutoLogoutProvider() {
        // Returns null when nothing has been registered; there is no default.
        return (IAutoLogoutProvider) cusProviders.get(IAutoLogoutProvider.class.getName());
    }

    /**
     * 
     * 获取群组提供接口
     * 
     * @return IChatGroupProvider
     */
    public IChatGroupProvider getChatGroupProvider() {
        IChatGroupProvider provider;
        if (YYIMChatManager.getInstance().getYmSettings().getChatGroupLoadedInCustomer()) {
            provider = (IChatGroupProvider) cusProviders.get(IChatGroupProvider.class.getName());
            if (null == provider) {
                throw new RuntimeException("自定义 IChatGroupProvider 不能为空");
            }
        } else {
            provider = (IChatGroupProvider) defProviders.get(IChatGroupProvider.class.getName());
        }
        return provider;
    }

    /**
     * 获取用户通讯录接口
     * 
     * @return IRosterProvider
     */
    public IRosterProvider getRosterProvider() {
        IRosterProvider provider;
        if (YYIMChatManager.getInstance().getYmSettings().getRosterLoadedInCustomer()) {
            provider = (IRosterProvider) cusProviders.get(IRosterProvider.class.getName());
            if (null == provider) {
                throw new RuntimeException("自定义 YMRosterProvider 不能为空");
            }
        } else {
            provider = (IRosterProvider) defProviders.get(IRosterProvider.class.getName());
        }
        return provider;
    }

    /**
     * 获取用户信息接口
     * 
     * @return IUserProvider
     */
    public IUserProvider getUserProvider() {
        IUserProvider provider;
        if (YYIMChatManager.getInstance().getYmSettings().getUserLoadedInCustomer()) {
            provider = (IUserProvider) cusProviders.get(IUserProvider.class.getName());
            if (null == provider) {
                throw new RuntimeException("自定义 IUserProvider 不能为空");
            }
        } else {
            provider = (IUserProvider) defProviders.get(IUserProvider.class.getName());
        }
        return provider;
    }

    /**
     * 获取token提供接口
     * 
     * @return ITokenProvider
     */
    public ITokenProvider getTokenProvider() {
        // There is no built-in token provider, so this throws unless registerTokenProvider was
        // called first.
        if (YYIMChatManager.getInstance().getYmSettings().getTokenLoadedInCustomer()) {
            ITokenProvider provider = (ITokenProvider) cusProviders.get(ITokenProvider.class.getName());
            if (null == provider) {
                throw new RuntimeException("自定义 ITokenProvider 不能为空");
            }
            return provider;
        }
        throw new RuntimeException("自定义 ITokenProvider 不能为空");
    }
}
