// Stand-in for the platform's log: writes each line to standard error.
package kd.bos.logging;

import java.util.regex.Matcher;

public class Log {
    public void info(String format, Object... args) {
        String line = format;
        for (Object arg : args) {
            line = line.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println(line);
    }
}
