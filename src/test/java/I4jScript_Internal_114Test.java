/*
 * Checks the script end to end: each test copies the bundled properties file into its own
 * temporary folder, runs the script on it, and compares the whole text, comments included.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Runs the script through RunScript on a copy of the shipped file
 */
public class I4jScript_Internal_114Test
{
    private static final String NAME="ready-api-testserver.properties";

    @Rule
    public TemporaryFolder tmp=new TemporaryFolder();

    private String run(String usageMode, String sendAnalytics) throws Exception
    {
        Path file=tmp.getRoot().toPath().resolve(NAME);
        // Copying only when the file is absent makes a second run in the same test edit the file
        // the first run left.
        if (!file.toFile().exists())
            Files.copy(getClass().getResourceAsStream("/"+NAME), file);
        RunScript.main(new String[] {tmp.getRoot().getPath(), usageMode, sendAnalytics});
        return new String(Files.readAllBytes(file), "UTF-8");
    }

    /**
     * Each key line ends with a newline, the last one included.
     */
    private static String expected(boolean allow, boolean stats)
    {
        return "# Accept requests from other machines\nallow.external.requests="+allow
            +"\n# Send anonymous usage statistics\nusage.statistics.enabled="+stats+"\n";
    }

    @Test
    public void serverAllowsExternalRequestsAndKeepsComments() throws Exception
    {
        assertEquals(expected(true, false), run("server", "false"));
    }

    @Test
    public void otherModeRefusesExternalRequests() throws Exception
    {
        // This first run writes true and false, so the next run must overwrite both values.
        run("server", "false");
        assertEquals(expected(false, true), run("local", "true"));
    }
}
