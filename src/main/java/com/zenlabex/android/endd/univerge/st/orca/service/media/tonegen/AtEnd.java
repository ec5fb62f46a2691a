package com.zenlabex.android.endd.univerge.st.orca.service.media.tonegen;

/** トーン・WAVを演奏完了しているか否かを示すクラスです。 */
public class AtEnd {
    /** トーン・WAVを演奏完了したか否かです。 */
    public boolean atend;
}
