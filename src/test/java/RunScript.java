/*
 * Runs the script outside the installer with a fake context whose getVariable answers from a map
 * built from the command-line arguments, then prints what evaluate returns.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.beans.actions.control.RunScriptAction;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/*
 * Stands in for the installer: runs the script as its "Run script" action does
 */
public class RunScript
{
    // args: propertyFolder, usageMode, SendAnalytics
    public static void main(String[] args) throws Exception
    {
        Map<String,Object> vars=new HashMap<>();
        // Keys must match the names passed to getVariable, including the capital S of
        // SendAnalytics.
        vars.put("propertyFolder", args[0]);
        vars.put("usageMode", args[1]);
        vars.put("SendAnalytics", args[2]);
        // Only getVariable is answered; every other call on the context returns null.
        InstallerContext context=(InstallerContext)Proxy.newProxyInstance(RunScript.class.getClassLoader(),
            new Class<?>[] {InstallerContext.class},
            (proxy, method, a) -> "getVariable".equals(method.getName()) ? vars.get(a[0]) : null);
        System.out.println(new I4jScript_Internal_114().evaluate(context, new RunScriptAction(), null));
    }
}
