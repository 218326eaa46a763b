/*
 * Holds one packet listener that logs each packet accepted by a filter built on SIPInvitePacket.
 * The PacketHandler hooks monitor() and cancelMonitor() attach and detach it on the current
 * connection, and release() detaches it without failing.
 */
package com.galnovex.sns.im.core.manager.voip;

import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInvitePacket;

import org.jump.JUMPException;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/**
 * 音视频会议(SIP邀请)的包处理;会议引擎本身不在此SDK中,这里只接收并记下收到的邀请
 */
public class YYIMVoipManage extends PacketHandler {

	private static final String TAG = YYIMVoipManage.class.getSimpleName();

	private static final YYIMVoipManage instance = new YYIMVoipManage();

	private final PacketListener inviteListener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
			YYIMLogger.d(TAG, "sip invite received: " + packet);
		}
	};

	private YYIMVoipManage() {
	}

	public static YYIMVoipManage getInstance() {
		return instance;
	}

	@Override
	public void monitor() {
		// The listener is removed before it is added, so calling monitor() again re-registers the
		// one inviteListener instance instead of adding a second object.
		getConnect().removePacketListener(inviteListener);
		getConnect().addPacketListener(inviteListener, new JumpReplyFilter(SIPInvitePacket.class));
	}

	@Override
	public void cancelMonitor() {
		getConnect().removePacketListener(inviteListener);
	}

	/**
	 * 释放:停止接收邀请(无连接时无事可做)
	 */
	public void release() {
		// Any RuntimeException from cancelMonitor() is logged and not rethrown, so release()
		// returns normally whatever state the connection is in.
		try {
			cancelMonitor();
		} catch (RuntimeException e) {
			YYIMLogger.d(TAG, "release without connection");
		}
	}
}
