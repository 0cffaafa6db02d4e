/*
 * Reads one welfare module: moduleType, num and sensorsData, then an optional sign-in block, the
 * banner and task lists, and an optional book list view.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class WelfareModuleVo implements NetReader.Readable {
    public int moduleType, num;
    public String sensorsData;
    public WelfareCenterSignInfoVo signInfo;
    public ArrayList<ProtocolData.BannerDto> banners;
    public ArrayList<TaskVo> tasks;
    public ProtocolData.BookListViewDto bookListViewDto;

    public void read(NetReader r) {
        moduleType = r.readInt(); num = r.readInt(); sensorsData = r.readString();
        signInfo = r.readObject(WelfareCenterSignInfoVo::new);
        // BannerDto and BookListViewDto are inner classes of ProtocolData, so each entry is
        // created on the ProtocolData.getInstance() instance.
        banners = r.readList(() -> ProtocolData.getInstance().new BannerDto()); tasks = r.readList(TaskVo::new);
        bookListViewDto = r.readObject(() -> ProtocolData.getInstance().new BookListViewDto());
    }
}
