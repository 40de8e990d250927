// Stand-in for the definition of one asset type in a UI specification: its typed variables by xpath.
package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TitleConf {

    private String name;

    /** The type of each variable ("string", "integer", ... or "complex") by its xpath, in order. */
    private Map<String, String> variables;

    public String getName() {
        return name;
    }

    public Variable getMetadataVariableByXPath(String xpath) {
        String type = variables.get(xpath);
        if (type == null) {
            return null;
        }
        switch (type) {
        case "string": return new StringVariable(xpath);
        case "boolean": return new BooleanVariable(xpath);
        case "integer": return new IntegerVariable(xpath);
        case "float": return new FloatVariable(xpath);
        case "date": return new DateVariable(xpath);
        case "time": return new TimeVariable(xpath);
        default: return new Variable(xpath);
        }
    }

    public List<Variable> getMetadataVariables() {
        List<Variable> result = new ArrayList<Variable>();
        for (String xpath : variables.keySet()) {
            result.add(getMetadataVariableByXPath(xpath));
        }
        return result;
    }
}
