/*
 * Pairs one element with a Subscriber continuation as a pipeline stage. createHandle tries to
 * resume the continuation with Unit, and start completes a resume with the shared resume token.
 * attach instead resumes the continuation with a failure built from the closed marker's send
 * exception.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

public class BaseSubscriber<E> extends AbstractPipelineStage {
    public final E element;
    public final Subscriber<Unit> continuation;

    public BaseSubscriber(E element, Subscriber<? super Unit> continuation) {
        this.element = element;
        this.continuation = (Subscriber<Unit>) continuation;
    }

    @Override
    public void start() {
        continuation.completeResume(ResumeTokenHolder.resumeToken);
    }

    @Override
    public E getResult() {
        return element;
    }

    @Override
    public void attach(ClosedMarker<?> closed) {
        continuation.resumeWith(ResultKt.createFailure(closed.getSendException()));
    }

    @Override
    public TextValue createHandle(LambdaBase.PrepareOp op) {
        // The prepare op's desc goes to tryResume only when an op is given; null is passed
        // otherwise.
        Object token = continuation.tryResume(Unit.INSTANCE, op != null ? op.desc : null);
        if (token != null) {
            if (op != null) {
                op.finishPrepare();
            }
            return ResumeTokenHolder.resumeToken;
        }
        // A null token from tryResume means no resume took place, so op is left unfinished and
        // null is returned.
        return null;
    }

    @Override
    public String toString() {
        String name = getClass().getSimpleName();
        String address = CoroutineBuilders.getHexAddress(this);
        return name + "@" + address + "(" + element + ")";
    }
}
