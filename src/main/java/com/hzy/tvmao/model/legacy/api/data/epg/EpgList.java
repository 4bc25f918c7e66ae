package com.hzy.tvmao.model.legacy.api.data.epg;

import com.seldeno.app.data.ProgramData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the older TV wall: a programme now on, with every channel showing it
 * (getPrograms, the first one leading).
 */
public class EpgList implements Serializable {

    private final List<ProgramData.PairProgram> programs = new ArrayList<>();

    public ProgramData.PairProgram getProgram() {
        return programs.isEmpty() ? null : programs.get(0);
    }

    public List<ProgramData.PairProgram> getPrograms() {
        return programs;
    }
}
