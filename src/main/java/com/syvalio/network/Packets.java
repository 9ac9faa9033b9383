/*
 * Defines four payload records, for a session start, player input, periodic state and session end,
 * each carrying a session UUID and pairing an id in the "syvalio" namespace with a codec built
 * from a writer lambda and a reader lambda. Each record's accessor returns its own static id
 * constant. Every reader rebuilds its record by consuming fields in exactly the order its writer
 * emitted them, beginning with the session UUID, so both sides of a codec must change together.
 */
package com.syvalio.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class Packets {
    public static final int STATE_INTERVAL_TICKS = 2;

    /**
     * Every packet id shares the "syvalio" namespace, so each path must be unique among
     * these records, and both sides must register the same path for a packet to be matched.
     */
    private static <T extends class_8710> class_8710.class_9154<T> id(final String path) {
        return new class_8710.class_9154<>(class_2960.method_60655("syvalio", path));
    }

    public record Start(UUID session, int difficulty) implements class_8710 {
        public static final class_8710.class_9154<Start> TYPE = id("start_v4");

        /**
         * The reader takes the UUID and then the int in the same order the writer puts them, so
         * reordering only one side would shift every later byte and the difficulty would be read
         * from the wrong position.
         */
        public static final class_9139<class_9129, Start> CODEC = class_9139.method_56437(
                (buffer, value) -> {
                    buffer.method_10797(value.session());
                    buffer.method_10804(value.difficulty());
                },
                buffer -> new Start(buffer.method_10790(), buffer.method_10816())
        );

        @Override
        public class_8710.class_9154<Start> method_56479() {
            return TYPE;
        }
    }

    public record Input(UUID session, boolean pressed, boolean cancel, int sequence) implements class_8710 {
        public static final class_8710.class_9154<Input> TYPE = id("input");

        /**
         * The two booleans are written as pressed then cancel, and the reader passes them to the
         * constructor by position in that same order, so swapping just one side would silently
         * exchange the flags rather than fail.
         */
        public static final class_9139<class_9129, Input> CODEC = class_9139.method_56437(
                (buffer, value) -> {
                    buffer.method_10797(value.session());
                    buffer.method_52964(value.pressed());
                    buffer.method_52964(value.cancel());
                    buffer.method_10804(value.sequence());
                },
                buffer -> new Input(
                        buffer.method_10790(),
                        buffer.readBoolean(),
                        buffer.readBoolean(),
                        buffer.method_10816()
                )
        );

        @Override
        public class_8710.class_9154<Input> method_56479() {
            return TYPE;
        }
    }

    public record State(UUID session, float zone, float fish, float progress, int tick) implements class_8710 {
        public static final class_8710.class_9154<State> TYPE = id("state");

        /**
         * The three float reads map by position to zone, fish and progress, followed by the tick
         * int, so the record's component order, the writer and the reader must stay aligned.
         */
        public static final class_9139<class_9129, State> CODEC = class_9139.method_56437(
                (buffer, value) -> {
                    buffer.method_10797(value.session());
                    buffer.method_52941(value.zone());
                    buffer.method_52941(value.fish());
                    buffer.method_52941(value.progress());
                    buffer.method_10804(value.tick());
                },
                buffer -> new State(
                        buffer.method_10790(),
                        buffer.readFloat(),
                        buffer.readFloat(),
                        buffer.readFloat(),
                        buffer.method_10816()
                )
        );

        @Override
        public class_8710.class_9154<State> method_56479() {
            return TYPE;
        }
    }

    public record End(UUID session, int result) implements class_8710 {
        public static final class_8710.class_9154<End> TYPE = id("end");

        /**
         * End has the same byte layout as Start, a UUID followed by one int, so only its distinct
         * id tells the two apart when they are received.
         */
        public static final class_9139<class_9129, End> CODEC = class_9139.method_56437(
                (buffer, value) -> {
                    buffer.method_10797(value.session());
                    buffer.method_10804(value.result());
                },
                buffer -> new End(buffer.method_10790(), buffer.method_10816())
        );

        @Override
        public class_8710.class_9154<End> method_56479() {
            return TYPE;
        }
    }
}
