package com.galnovex.uap.sns.protocol.jump.version;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the annotation with its default range so that unannotated packet classes get a shared
 * fallback instance.
 */
@SupportVersion
public class SupportVersionService {

	private static final SupportVersion defaultAnnotation = SupportVersionService.class.getAnnotation(SupportVersion.class);
	
	/**
	 * Plain HashMap, not synchronized; concurrent first lookups may race on put, though each
	 * stores an equal value.
	 */
	private Map<Class<? extends JumpPacket>, SupportVersion> packetSupportVersion = new HashMap<>();
	
	/**
	 * 根据包判断其所支持的版本
	 */
	public SupportVersion supportFromPacket(JumpPacket packet){
		return supportFromPacket(packet.getClass());
	}
	
	/**
	 * Caches the annotation per class; a class with no annotation is cached with the default, so
	 * reflection runs once per class.
	 */
	public SupportVersion supportFromPacket(Class<? extends JumpPacket> clazz){
		SupportVersion supportVersion = packetSupportVersion.get(clazz);
		if(supportVersion == null){
			supportVersion = clazz.getAnnotation(SupportVersion.class);
			if(supportVersion == null){
				supportVersion = defaultAnnotation;
			}
			packetSupportVersion.put(clazz, supportVersion);
		}
		return supportVersion;
	}
	
	/**
	 * 客户端版本拿来匹配包所支持的版本
	 */
	public boolean support(JumpPacket packet,float clientVersion){
		SupportVersion supportVersion = supportFromPacket(packet);
		// Start is inclusive and end exclusive: with start 1.0 and end 2.0, client version 1.0
		// matches but 2.0 does not.
		return supportVersion.start() <= clientVersion && supportVersion.end() > clientVersion;
	}
	

}
