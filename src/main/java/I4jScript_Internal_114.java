/*
 * Reads the test server properties file from the folder named by the installer variable
 * propertyFolder, sets two keys from installer variables, and writes the file back in place.
 * evaluate casts the argument array, runs eval and wraps its boolean result.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.PropertiesConfigurationLayout;

/*
 * I4jScript applying post-install options to the test server properties file
 */
public class I4jScript_Internal_114 extends Script
{
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext installerContext, InstallAction thisAction) throws Exception
    {
		// get property config
		File propFile=new File((String)installerContext.getVariable("propertyFolder"),"ready-api-testserver.properties");
		PropertiesConfiguration pc=new PropertiesConfiguration();
		// Binding the layout to pc means loading through it fills pc, and saving writes pc's
		// current values while keeping the file's comments and line order.
		PropertiesConfigurationLayout layout=new PropertiesConfigurationLayout(pc);
		// If the file is missing, opening it throws, so eval fails before any property is set.
		try (InputStreamReader in=new InputStreamReader(new FileInputStream(propFile)))
		{
			layout.load(in);
		}
		
		// allow external requests?
		pc.setProperty("allow.external.requests", "server".equals(installerContext.getVariable("usageMode")));
		
		// UsageStatistics?
		pc.setProperty("usage.statistics.enabled", installerContext.getVariable("SendAnalytics").toString());

		// store file
		try (FileWriter out=new FileWriter(propFile))
		{
			// Any failure to save propagates as an exception.
			layout.save(out);
		}
		
		// The result is always true.
		return true;
    }

    protected Object evaluate(final Object[] args) throws Exception
    {
        // args[0] must be the installer context and args[1] the action, or the casts throw
        // ClassCastException.
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0], (InstallAction) args[1]));
    }
}
