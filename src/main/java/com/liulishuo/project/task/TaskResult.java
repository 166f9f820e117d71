package com.liulishuo.project.task;

public class TaskResult {
    /**
     * TaskResult holds no fields; only this status enum is defined.
     */
    public static enum TaskStatus {
        OK, // 执行成功
        FAILED, // 执行失败
        CANCELLED, // 被取消
        FORBID, // 无权执行
        IO_ERROR,
        AUTH_ERROR, // 授权错误
        OTHER // 其他
    }
}
