package com.galnovex.cysatec.base.esn.vo;

import java.util.List;

/**
 * Holds one talk record id together with its linker members and log entries. Each list is null
 * when it was never set.
 */
public class TalkRecordInfo {

    private String id;

    private List<TalkMember> linker;

    private List<TalkRecord> log;

    public List<TalkRecord> getLog() {
        return log;
    }

    public List<TalkMember> getLinker() {
        return linker;
    }

    public String getId() {
        return id;
    }
    
}
