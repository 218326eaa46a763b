/*
 * Whiteboard event notice holding a board id and a data string, the same two fields every other
 * whiteboard packet carries; both stay null until set.
 */
package com.galnovex.uap.sns.protocol.packet.whiteboard;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

/**
 * 白板事件
 */
public class WhiteboardEventNotifyPacket extends BasicJumpPacket {

	private static final long serialVersionUID = 1L;

	private String boardId;
	private String data;

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
