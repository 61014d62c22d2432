package app.rx.autodispose;

public final class AutoDisposeObserver extends AutoDisposeDisposable implements  G6.l1_2 {


    public G6.l1_2 downstream;



    public AutoDisposeObserver(G6.l1_2 downstream, ScopeProvider scope) {
        super(scope);
        this.downstream = downstream;
    }


    @Override
    public void I() {

        // Once disposed, a later completion is dropped.
        if (isDisposed()) {
            return;
        }
        // Marked disposed before calling downstream, so reentrant signals are ignored.
        lazySet(K6.I_2.DISPOSED);
        try {
            this.dispose();
            this.downstream.I();
        } catch (Throwable error) {

            // Failures in dispose or downstream are reported instead of thrown.
            I6.I_2.I(error);
            R6.l_2.l1(error);

        }

    }


    @Override
    public void I1(Object t) {
        if (isDisposed()) {
            return;
        }

        try {
            this.downstream.I1(t);
        } catch (Throwable error) {
            // If downstream throws, the held disposable is disposed and the error is routed to l1.
            I6.I_2.I(error);
            ((H6.I_2) this.get()).l();
            this.l1(error);
        }


    }

    @Override
    public void l() {
        K6.I_2.I(this);
    }

    @Override
    public void l1(Throwable error) {

        // An error after disposal is reported instead of delivered.
        if (this.isDisposed()) {
            R6.l_2.l1(error);
        } else {
            this.lazySet(K6.I_2.DISPOSED);

            try {
                this.dispose();
                this.downstream.l1(error);
            } catch (Throwable secondError) {
                I6.I_2.I(secondError);
                // Both errors are combined into one report.
                R6.l_2.l1(new I6.l_2(error, secondError));
            }
        }


    }

    @Override
    public void lI(H6.I_2 d) {
        // Continues only when K6.I_2.I1 accepts d. awaitDispose lets scope see the subscription
        // before downstream does.
        if (K6.I_2.I1(this, d)) {
            try {
                this.awaitDispose();
                this.downstream.lI(d);
            } catch (Throwable error) {
                I6.I_2.I(error);
                d.l();
                this.l1(error);
            }

        }
    }

    public boolean isDisposed() {
        return K6.I_2.lI((H6.I_2)(this.get()));
    }



}
