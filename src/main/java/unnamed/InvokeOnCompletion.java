package unnamed;

/**
 * Completion node that forwards the job's completion cause, which may be null, to a callback.
 */
public final class InvokeOnCompletion extends CompletionNode<JobHandle> {
    public final UnaryCallback<Throwable, VoidValue> onCompletion;

    public InvokeOnCompletion(JobHandle job, UnaryCallback<? super Throwable, VoidValue> onCompletion) {
        super(job);
        this.onCompletion = (UnaryCallback<Throwable, VoidValue>) onCompletion;
    }

    @Override
    public void invoke(Throwable t) {
        this.onCompletion.call(t);
    }

    @Override
    public Object call(Object o) {
        // Same as invoke; the generic entry point casts its argument and returns VoidValue.
        Throwable t = (Throwable) o;
        this.onCompletion.call(t);
        return VoidValue.INSTANCE;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.builder("InvokeOnCompletion[");
        sb.append(InvokeOnCompletion.class.getSimpleName());
        sb.append('@');
        sb.append(CoroutineBuilders.hexAddress(this));
        sb.append(']');
        return sb.toString();
    }
}
