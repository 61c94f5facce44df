/*
 * Stand-in for the maker's reactorm library, which no registry serves: a small working Publisher
 * written from its one caller (persistence.NodeService). It pages through a source function on an
 * executor as a subscriber requests.
 */
package de.renlavex.reactorm;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Each subscriber reads the source from the start: pages of at most {@link #PAGE_SIZE} (and at
 * most what is requested) are fetched with (start, limit) on the executor. A page shorter than
 * its limit ends the stream.
 */
public class PaginatedSourcePublisher<T> implements Publisher<T>
{
  public final static long PAGE_SIZE = 100;

  @FunctionalInterface
  public interface Source<T>
  {
    List<T> fetch(long start, long limit);
  }

  private final Executor executor;
  private final Source<T> source;


  public PaginatedSourcePublisher(Executor executor, Source<T> source)
  {
    this.executor = executor;
    this.source = source;
  }


  @Override
  public void subscribe(Subscriber<? super T> subscriber)
  {
    subscriber.onSubscribe(new Paging(subscriber));
  }


  private class Paging implements Subscription
  {
    private final Subscriber<? super T> subscriber;
    private final AtomicLong requested = new AtomicLong();
    private final AtomicInteger wip = new AtomicInteger();
    private volatile boolean done = false;
    private long start = 0;
    private Iterator<T> page = null;
    private boolean last = false;


    Paging(Subscriber<? super T> subscriber)
    {
      this.subscriber = subscriber;
    }

    @Override
    public void request(long n)
    {
      if (done)
        return;
      if (n <= 0)
      {
        done = true;
        subscriber.onError(new IllegalArgumentException("Request must be positive: " + n));
        return;
      }
      requested.accumulateAndGet(n, (a, b) -> a + b < 0 ? Long.MAX_VALUE : a + b);
      if (wip.getAndIncrement() == 0)
        executor.execute(this::drain);
    }

    @Override
    public void cancel()
    {
      done = true;
    }

    private void drain()
    {
      int missed = 1;
      do
      {
        try
        {
          while (!done && requested.get() > 0)
          {
            if (page == null || !page.hasNext())
            {
              if (last)
              {
                done = true;
                subscriber.onComplete();
                return;
              }
              long limit = Math.min(requested.get(), PAGE_SIZE);
              List<T> list = source.fetch(start, limit);
              start += list.size();
              last = list.size() < limit;
              page = list.iterator();
              continue;
            }
            subscriber.onNext(page.next());
            requested.decrementAndGet();
          }
          if (!done && last && (page == null || !page.hasNext()))
          {
            done = true;
            subscriber.onComplete();
            return;
          }
        }
        catch (RuntimeException e)
        {
          done = true;
          subscriber.onError(e);
          return;
        }
        missed = wip.addAndGet(-missed);
      }
      while (missed != 0);
    }
  }
}
