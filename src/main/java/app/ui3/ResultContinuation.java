package app.ui3;

/**
 * Resumes TaskRunner.runTask; the sign bit in label marks a resumed call.
 */
public final class ResultContinuation extends J3.c_2 {

    public S3.c_2 callback;
    public Object result;
    public int label;

    public ResultContinuation(H3.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return tasks.TaskRunner.runTask(false, null, null, this);
    }
}
