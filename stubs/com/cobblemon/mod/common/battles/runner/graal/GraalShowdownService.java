// Stand-in for Cobblemon's GraalShowdownService: openConnection makes a GraalJS context with CommonJS require rooted at
// the Showdown folder and loads the simulator there. The folder holds a stand-in of the simulator (stubs/showdown).
package com.cobblemon.mod.common.battles.runner.graal;

import java.net.URISyntaxException;
import java.nio.file.Path;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.io.IOAccess;

public final class GraalShowdownService {
    private Context context;

    public Context getContext() { return context; }

    public void openConnection() {
        closeConnection();
        Path showdown;
        try {
            showdown = Path.of(GraalShowdownService.class.getResource("/showdown").toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        context = Context.newBuilder("js").allowIO(IOAccess.ALL).allowExperimentalOptions(true)
                .option("engine.WarnInterpreterOnly", "false")
                .option("js.commonjs-require", "true")
                .option("js.commonjs-require-cwd", showdown.toString())
                .build();
        context.eval("js", "require('./sim');");
    }

    public void closeConnection() {
        if (context != null) context.close();
        context = null;
    }
}
