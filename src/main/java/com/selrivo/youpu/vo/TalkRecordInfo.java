package com.selrivo.youpu.vo;


import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import java.util.List;

/**
 * Read-only holder of record and contact lists, which stay null if the source omits them.
 */
public class TalkRecordInfo {

    private List<TalkRecord> log;
    private List<TalkMember> linker;

    public List<TalkRecord> getLog() {
        return log;
    }

    public List<TalkMember> getLinker() {
        return linker;
    }
}
