package app.workout;

import task.ModuleContext;

import org.json.JSONObject;

public abstract class ModuleTask<T> {

    /**
     * @param moduleType   模块类型
     * @param configJson   配置json
     * @param moduleContext 任务上下文环境
     * @return 是否初始化成功
     */
    public abstract boolean init(int moduleType, JSONObject configJson, ModuleContext moduleContext, T bodyData);

    /**
     * @return 模块类型
     */
    public abstract int getModuleType();

}
