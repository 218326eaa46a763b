/*
 * Runs one daemon thread that pulls packets from a Jump in a loop and hands them out, first to
 * event listeners and then to packet listeners whose accept filter matches. Event listeners get
 * every packet, plus one extra callback for a stream-error, error or stream-end packet. Callers
 * construct the reader, which registers the first event listener, optionally add listeners, then
 * call startup once. An IOException (including end of stream) stops the loop, as does the done
 * flag. When the loop exits, readerShutdown is broadcast.
 */
package com.galnovex.uap.sns.protocol;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.StreamEndPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.error.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JumpReader {

	/**
	 * Shared by all instances; used only to number thread names.
	 */
	private static volatile int counter = 0;

	private Jump jump;

	private List<JumpEventListener> eventListeners;

	/**
	 * Created lazily under the lock. The copy-on-write list lets the reader thread iterate while
	 * other threads register listeners.
	 */
	private volatile List<JumpPacketListener> listeners;

	private Thread readerThread;

	private volatile boolean done = false;

	public JumpReader(InputStream inputSteam, JumpEventListener listener) {
		this(inputSteam, listener,CompressStrategy.none);
	}
	
	public JumpReader(InputStream inputStream, JumpEventListener listener,CompressStrategy strategy) {
		counter++;
		addEventListener(listener);

		jump = new Jump(inputStream,strategy);

		readerThread = new Thread() {
			@Override
			public void run() {
				// The thread passes itself in, so the loop only continues while it is still this
				// reader's thread.
				readPacket(this);
			}
		};

		readerThread.setName("Jump Packet Reader (" + counter + ")");
		readerThread.setDaemon(true);
	}

	/**
	 * Throws IllegalArgumentException if there are no event listeners. A second call fails inside
	 * Thread.start, because a thread can start only once.
	 */
	public synchronized void startup() throws IOException {
		if (eventListeners == null || eventListeners.size() == 0) {
			throw new IllegalArgumentException(
					"Jump packet Reader thread can not start when there is no valid event listener exists. ");
		}
		readerThread.start();
	}

	/**
	 * Does not interrupt the thread; the flag is checked only after the current blocking read
	 * returns a packet or fails.
	 */
	public void shutdown() {

		this.done = true;
	}

	public synchronized void registerPacketListener(JumpPacketListener listener) {

		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<JumpPacketListener>();
		}
		listeners.add(listener);
	}

	private void readPacket(Thread parent) {
		do {
			try {
				Jump.JumpPacketInfo packetInfo = jump.readPacketWithSize();
				JumpPacket packet = packetInfo.getPacket();
				if (packet != null) {
					onPacketIn(packet, packetInfo.getSize());
				}
			} catch (EOFException eofException) {
				broadcastExceptionEvent(eofException);
				break;
			} catch (IOException ioException) {
				broadcastExceptionEvent(ioException);
				break;
			} catch (Exception e) {
				broadcastExceptionEvent(e);
			}
		} while (!done && parent == readerThread);

		// When the loop ended without shutdown, notify wakes one thread waiting on this reader's
		// monitor.
		if (!done) {
			synchronized (this) {
				notify();
			}
		}
		// Sent after every loop exit, whether it came from shutdown or from a failure.
		broadcastReaderShutdownEvent();
	}

	private void broadcastReaderShutdownEvent() {
		if (eventListeners != null && eventListeners.size() > 0) {
			for (JumpEventListener listener : eventListeners) {
				listener.readerShutdown();
			}
		}
	}

	private void broadcastExceptionEvent(Throwable exception) {
		if (eventListeners != null && eventListeners.size() > 0) {
			for (JumpEventListener listener : eventListeners) {
				listener.exceptionCaught(exception);
			}
		}
	}

	/**
	 * handle packet when packetReader obtain packet from inputStream
	 * 
	 * @param packet
	 * @param packetSize
	 */
	private void onPacketIn(JumpPacket packet, int packetSize) {

		if (eventListeners != null && eventListeners.size() > 0) {
			for (JumpEventListener listener : eventListeners) {

				// For each listener, packetReceived runs before the type-specific callback. The
				// type checks are tried in order and only the first match fires.
				listener.packetReceived(packet, packetSize);
				if (packet instanceof StreamErrorPacket) {

					listener.onStreamError((StreamErrorPacket) packet);

				} else if (packet instanceof ErrorPacket) {

					listener.errorPacketReceived((ErrorPacket) packet);

				} else if (packet instanceof StreamEndPacket) {

					listener.streamEndPacketReveived();

				}
			}
		}
		// Packet listeners run only after all event listeners have seen the packet.
		if (listeners != null && listeners.size() > 0) {
			for (JumpPacketListener listener : listeners) {

				if (listener.accept(packet)) {
					listener.packetReceived(packet);
				}
			}
		}
	}

	/**
	 * Return true if the reader has been shutdown.
	 * 
	 * @return a boolean indicating if the reader has been shutdown or disconnected.
	 */
	public boolean isDone() {
		return done;
	}

	/**
	 * Adds the listener even if it is already registered, so it would then be called twice.
	 */
	public synchronized void addEventListener(JumpEventListener eventListener) {
		if (eventListeners == null) {
			eventListeners = new CopyOnWriteArrayList<JumpEventListener>();
		}
		eventListeners.add(eventListener);
	}
}
