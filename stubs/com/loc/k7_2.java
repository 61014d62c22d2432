// Stand-in for the location SDK's model-info response table (an outside class no served jar holds):
// a FlatBuffers reader written from model.ModelLoader's calls. Root table: 0 status code, 1 message,
// 2 algorithms; an algorithm: 0 models; a model: 0 version, 1 already latest, 2 content.
package com.loc;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class k7_2 extends Table {
    public static k7_2 a(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        k7_2 t = new k7_2();
        t.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return t;
    }

    /** Status code (200 is success). */
    public int r() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String s() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /** Number of algorithms. */
    public int q() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public Algorithm b(int i) {
        Algorithm a = new Algorithm();
        return a.at(__indirect(__vector(__offset(8)) + i * 4), bb);
    }

    public static final class Algorithm extends Table {
        Algorithm at(int pos, ByteBuffer buf) {
            __reset(pos, buf);
            return this;
        }

        public int q() {
            int o = __offset(4);
            return o != 0 ? __vector_len(o) : 0;
        }

        public Model b(int i) {
            Model m = new Model();
            return m.at(__indirect(__vector(__offset(4)) + i * 4), bb);
        }
    }

    public static final class Model extends Table {
        Model at(int pos, ByteBuffer buf) {
            __reset(pos, buf);
            return this;
        }

        public long u() {
            int o = __offset(4);
            return o != 0 ? bb.getLong(o + bb_pos) : 0L;
        }

        /** The device already holds this version. */
        public boolean s() {
            int o = __offset(6);
            return o != 0 && bb.get(o + bb_pos) != 0;
        }

        public String t() {
            int o = __offset(8);
            return o != 0 ? __string(o + bb_pos) : null;
        }
    }
}
